/*
 * Shows brand filter options with a check icon taken from each option's isSelected flag. Binding
 * draws the check and label and attaches a click listener. The listener reports the position under
 * the tag "sub_filter_list_item". The adapter never changes the flags itself, so a tapped row only
 * changes its check after the listener updates the model and the adapter is notified.
 */
package in.zenvalia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.BrandFilters;

import java.util.ArrayList;

public class FilterResultAdapter extends RecyclerView.Adapter<FilterResultAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    private final Context context;
    private final ArrayList<BrandFilters> mData;
    private OnRecyclerItemClickTag mListner;

    public FilterResultAdapter(Context mContext, ArrayList<BrandFilters> filterList, OnRecyclerItemClickTag listner) {
        this.context = mContext;
        this.mData = filterList;
        this.mListner = listner;
        // The inflater is built once from the constructor's context and used by
        // onCreateViewHolder.
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.filter_result_list, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final  int position) {
        // Both icon states are set explicitly, so a rebound row always matches its model flag.
        if(mData.get(position).isSelected()){
            holder.mImgCheck.setImageResource(R.drawable.step_complete);
        }else {
            holder.mImgCheck.setImageResource(R.drawable.step_incomplete);
        }
        holder.mTvName.setText(mData.get(position).getLabel());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may be null, in which case taps are ignored.
                if (mListner != null) {
                    mListner.onClick(view, "sub_filter_list_item", position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return mData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are only reused for the same row.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvName;
        private ImageView mImgCheck;
        private ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mImgCheck = itemView.findViewById(R.id.img_check);
        }
    }
}
