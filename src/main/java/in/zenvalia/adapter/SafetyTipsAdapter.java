/*
 * Shows a list of safety tips, each row with its number and its text, and reports taps on the
 * rows. The list is held as given and bound straight from it by position, so what is drawn is the
 * caller's list at the time of binding.
 */
package in.zenvalia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.SafetyTipItem;

import java.util.ArrayList;

/**
 * Numbered safety tips. A row tap reports its position with the tag "safety_tip_row_click".
 */
public class SafetyTipsAdapter extends RecyclerView.Adapter<SafetyTipsAdapter.ViewHolder> {

    private final ArrayList<SafetyTipItem> mData;
    /**
     * May be null; then row taps do nothing.
     */
    private final OnRecyclerItemClickTag mListener;

    public SafetyTipsAdapter(ArrayList<SafetyTipItem> tipList, OnRecyclerItemClickTag listener) {
        this.mData = tipList;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_safety_tip, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        SafetyTipItem item = mData.get(position);
        holder.mTvNumber.setText(item.getNumber());
        holder.mTvTip.setText(item.getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // The fixed tag marks the click as coming from a tip row, and the position
                    // says which tip was tapped.
                    mListener.onClick(view, "safety_tip_row_click", position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvNumber;
        private TextView mTvTip;

        ViewHolder(View itemView) {
            super(itemView);
            mTvNumber = itemView.findViewById(R.id.tv_tip_number);
            mTvTip = itemView.findViewById(R.id.tv_tip_text);
        }
    }
}
