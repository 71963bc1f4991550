/*
 * Shows sort options, each with a radio image drawn from the option's own selected flag, and
 * reports taps as "same" or "change". The selection lives in the SortModel items rather than in
 * the adapter. A new choice therefore shows on screen only after the listener updates the flags
 * and the list is redrawn. On each tap the adapter scans the items to find the current selection
 * before reporting.
 */
package in.zenvalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.interfaces.OnRecyclerSpinnerClick;
import in.zenvalia.model.SortModel;

import java.util.ArrayList;

/**
 * Sort options with a radio image on the selected one. Tapping another option reports
 * "change" with the new position and the previously selected one (-1 if none); tapping the
 * selected option reports "same". The adapter does not change the selection flags itself.
 */
public class SortTypeAdapter extends RecyclerView.Adapter<SortTypeAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final ArrayList<SortModel> mData;
    private final OnRecyclerSpinnerClick mListener;

    public SortTypeAdapter(Context context, ArrayList<SortModel> sortList, OnRecyclerSpinnerClick listener) {
        this.mData = sortList;
        this.mListener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_sort_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        SortModel item = mData.get(position);
        holder.mTvTitle.setText(item.getTitle());
        holder.mImgRadio.setImageResource(item.isSelected() ? R.drawable.step_complete : R.drawable.step_incomplete);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time, not at bind time, so it reflects flag changes made since the
                // row was drawn. Example: with option 2 selected, tapping option 0 reports
                // "change", 0, 2.
                int oldPosition = getSelectedPosition();
                if (mListener != null) {
                    mListener.onClick(view, oldPosition == position ? "same" : "change", position, oldPosition);
                }
            }
        });
    }

    /**
     * Position of the first selected option, or -1.
     */
    private int getSelectedPosition() {
        // If several items are flagged, the first one wins. If none is flagged, the result is -1,
        // so any tap then reports "change" with an old position of -1.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isSelected()) return i;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private ImageView mImgRadio;

        ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_sort_title);
            mImgRadio = itemView.findViewById(R.id.img_radio);
        }
    }
}
