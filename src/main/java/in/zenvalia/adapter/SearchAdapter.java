/*
 * Shows saved places with their location and, when there is one, a sub address, and reports row
 * taps. The inflater is created once from the constructor's context and reused for every row. The
 * click listener is set after construction through setClickListener and may stay null, in which
 * case taps are ignored.
 */
package in.zenvalia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.SearchLocation;

import java.util.ArrayList;

/**
 * Rows of saved places (location and sub address). A row tap reports its position with the tag
 * "search_location_row_click" when a listener is set.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final ArrayList<SearchLocation> mData;
    /**
     * Not final, because it is set after construction by setClickListener. Taps made before that
     * call report nothing.
     */
    private OnRecyclerItemClickTag mListener;

    public SearchAdapter(Context context, ArrayList<SearchLocation> searchList) {
        this.mData = searchList;
        this.inflater = LayoutInflater.from(context);
    }

    public void setClickListener(OnRecyclerItemClickTag listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_search_location, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        SearchLocation item = mData.get(position);
        holder.mTvLocation.setText(item.getLocation());
        // A place without a sub address shows only its name.
        if (TextUtils.isEmpty(item.getSub_address())) {
            holder.mTvSubAddress.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because rows are reused. A row that hid the sub
            // address for one place must show it again when it is rebound to a place that has one.
            holder.mTvSubAddress.setVisibility(View.VISIBLE);
            holder.mTvSubAddress.setText(item.getSub_address());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClick(view, "search_location_row_click", position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvLocation;
        private TextView mTvSubAddress;

        ViewHolder(View itemView) {
            super(itemView);
            mTvLocation = itemView.findViewById(R.id.tv_location);
            mTvSubAddress = itemView.findViewById(R.id.tv_sub_address);
        }
    }
}
