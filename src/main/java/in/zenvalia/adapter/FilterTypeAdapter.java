/*
 * Shows a list of filter categories, one filter_type_list row per BrandMainFilters entry, with the
 * label on top and either the chosen value or a grey prompt to choose one underneath. The list
 * reference passed in is kept and read on every bind. A tap on a row is reported to the
 * OnRecyclerItemClickTag listener with the tag "filter_type" and the row position.
 */
package in.zenvalia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.BrandMainFilters;

import java.util.ArrayList;

public class FilterTypeAdapter extends RecyclerView.Adapter<FilterTypeAdapter.ViewHolder> {

    private OnRecyclerItemClickTag mListner;
    private LayoutInflater inflater;
    private ArrayList<BrandMainFilters> mData;
    private Context context;

    public FilterTypeAdapter(Context context, ArrayList<BrandMainFilters> data, OnRecyclerItemClickTag mListner) {
        this.context = context;
        this.mListner = mListner;
        this.mData = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.filter_type_list, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.mTvType.setText(mData.get(position).getLabel());
        // A value counts as chosen only when getText is non-null and non-empty, and it is then
        // shown in the primary colour. Otherwise the sub-line shows the select string, a space and
        // the label in medium grey, so a label Brand gives the select text followed by " Brand".
        if (mData.get(position).getText() != null && mData.get(position).getText().length() > 0) {
            holder.mTvSubType.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.mTvSubType.setText(mData.get(position).getText());
        } else {
            holder.mTvSubType.setTextColor(context.getResources().getColor(R.color.medium_grey));
            holder.mTvSubType.setText(context.getResources().getString(R.string.select) + " " + mData.get(position).getLabel());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may be null, in which case taps do nothing. The position reported
                // is the one captured when the row was bound.
                if (mListner != null)
                    mListner.onClick(view, "filter_type", position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position returns its own view type, so a holder created for one position is reused only
     * for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvType, mTvSubType;

        private ViewHolder(View itemView) {
            super(itemView);
            mTvType = itemView.findViewById(R.id.tv_type);
            mTvSubType = itemView.findViewById(R.id.tv_subType);
        }
    }
}
