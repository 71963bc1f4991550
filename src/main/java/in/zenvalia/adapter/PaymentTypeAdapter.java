/*
 * Shows payment types as rows with a radio image and keeps a single selected index for the whole
 * list. Binding a row draws its readable label and a filled or empty radio image, depending on
 * whether its position equals the stored selection. A tap first stores the new position and
 * redraws every row, then passes the click on to the listener. The selection lives only in this
 * adapter, so callers read the user's choice through getSelectedPosition.
 */
package in.zenvalia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.PaymentTypeItem;

import java.util.ArrayList;

/**
 * Single-choice list of payment types. A tap on a row selects it and reports its position with
 * the tag "payment_type_row_click".
 */
public class PaymentTypeAdapter extends RecyclerView.Adapter<PaymentTypeAdapter.ViewHolder> {

    /**
     * Held as given, so changes the caller makes to this list appear only after a notify call.
     */
    private final ArrayList<PaymentTypeItem> mData;
    private final OnRecyclerItemClickTag mListener;
    /**
     * -1 means no payment type is selected.
     */
    private int selectedPosition = -1;

    public PaymentTypeAdapter(ArrayList<PaymentTypeItem> paymentTypeList, OnRecyclerItemClickTag listener) {
        this.mData = paymentTypeList;
        this.mListener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Selects a row (-1 clears the selection) and redraws the radio images.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Every row is redrawn because two rows change: the old selection's image must go back to
        // empty as the new one turns filled.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_payment_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        PaymentTypeItem item = mData.get(position);
        holder.mTvType.setText(getTypeLabel(holder.itemView, item.getType()));
        holder.mImgRadio.setImageResource(position == selectedPosition ? R.drawable.step_complete : R.drawable.step_incomplete);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is stored before the listener runs, so a listener that calls
                // getSelectedPosition already sees the tapped row.
                setSelectedPosition(position);
                if (mListener != null) {
                    mListener.onClick(view, "payment_type_row_click", position);
                }
            }
        });
    }

    /**
     * Readable name of a payment type; unknown types show as sent.
     */
    private String getTypeLabel(View view, String type) {
        // A null type shows an empty label, because switching on a null String would throw.
        if (type == null) return "";
        switch (type) {
            case "COD":
                return view.getContext().getString(R.string.payment_type_cod);
            case "Razorpay":
                return view.getContext().getString(R.string.payment_type_razorpay);
            case "Paytm":
                return view.getContext().getString(R.string.payment_type_paytm);
            case "Wallet":
                return view.getContext().getString(R.string.payment_type_wallet);
            // Example: a type of "NetBanking" has no case, so the row shows "NetBanking" exactly
            // as sent.
            default:
                return type;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvType;
        private ImageView mImgRadio;

        ViewHolder(View itemView) {
            super(itemView);
            mTvType = itemView.findViewById(R.id.tv_payment_type);
            mImgRadio = itemView.findViewById(R.id.img_radio);
        }
    }
}
