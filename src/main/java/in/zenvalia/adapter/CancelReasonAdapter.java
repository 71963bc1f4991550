/*
 * Shows cancellation reasons as a single-choice radio list. The chosen row is tracked by currPos,
 * and mImgAlt keeps the radio image currently drawn as checked. Binding seeds currPos from the
 * first flagged item and draws each radio. A tap swaps the checked image directly on the two
 * affected views, without rebinding, and then reports the reason text to the listener.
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
import in.zenvalia.interfaces.OnRecyclerSpinnerClick;
import in.zenvalia.model.CancelReasonResponse;

import java.util.ArrayList;

public class CancelReasonAdapter extends RecyclerView.Adapter<CancelReasonAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    private final Context context;
    private final ArrayList<CancelReasonResponse> mData;
    /**
     * The radio view last drawn as checked. A tap resets this view to unchecked, so only one radio
     * shows as checked without a full rebind.
     */
    private ImageView mImgAlt;
    OnRecyclerSpinnerClick mListner;
    /**
     * -1 means no reason is chosen. Binding an item flagged as selected while none is chosen sets
     * this to that item's position.
     */
    private int currPos = -1;

    public CancelReasonAdapter(Context mContext, ArrayList<CancelReasonResponse> reasonList, OnRecyclerSpinnerClick listner) {
        this.context = mContext;
        this.mData = reasonList;
        this.mListner = listner;
        // The inflater is built once from the constructor's context, and onCreateViewHolder uses
        // it for every row.
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cancel_reason_list, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final  int position) {
        // The reason text is set on every bind. The model must be non-null here because nothing is
        // guarded.
        holder.mTvReason.setText(mData.get(position).getReason());

        if(currPos == -1 && mData.get(position).isSelected()){
            currPos=position;
        }
        // Drawing the checked row also records its image in mImgAlt, so a later tap can clear it.
        if(currPos == position){
            holder.mImgRadio.setImageResource(R.drawable.step_complete);
            mImgAlt = holder.mImgRadio;
        }else {
            holder.mImgRadio.setImageResource(R.drawable.step_incomplete);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row that is already chosen does nothing.
                if (currPos != position) {
                    currPos = position;
                    // With no listener, currPos still moves but neither radio image is redrawn. In
                    // that case the new choice only shows on the next bind.
                    if (mListner != null) {
                        ImageView radio = view.findViewById(R.id.img_radio);
                        radio.setImageResource(R.drawable.step_complete);
                        if (mImgAlt != null) {
                            mImgAlt.setImageResource(R.drawable.step_incomplete);
                        }
                        mImgAlt = radio;

                        // Position and currPos are equal at this point. For example, tapping row 3
                        // reports 3 twice along with that row's reason.
                        mListner.onClick(view, mData.get(position).getReason(), position, currPos);

                    }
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
        // Each position gets its own view type, so a holder, and the radio cached in mImgAlt,
        // always belongs to one row.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvReason;
        private ImageView mImgRadio;


        private ViewHolder(View itemView) {
            super(itemView);
            mTvReason = itemView.findViewById(R.id.tv_reason);
            mImgRadio = itemView.findViewById(R.id.img_radio);
        }
    }
}
