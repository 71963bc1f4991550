/*
 * Shows bike payment slabs as selectable rate cards. Items whose view type is the custom-mode
 * value are drawn as a separate request row. getItemViewType picks the layout, onCreateViewHolder
 * inflates it and keeps the context, and onBindViewHolder fills each card and styles it from
 * selectedPos. A tap on a rate card moves selectedPos, rebinds every row and reports the new
 * position with outerPosition to the listener. getSelectedItem reads the same selectedPos, so it
 * always matches the highlighted card.
 */
package in.zenvalia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.interfaces.IBikeListView;
import in.zenvalia.model.BikePaymentSlab;

import java.util.ArrayList;

public class BikeRateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder; they only need to differ from each other.
     */
    private static final int BIKE_RATE_VIEW = 111;
    private static final int REQUEST_VIEW = 122;
    private Context mContext;
    private ArrayList<BikePaymentSlab> mBikeRateList;
    /**
     * May be null; every click handler checks it before calling.
     */
    private IBikeListView bikeListListener;
    /**
     * Starts at 1, so the second row is drawn highlighted and getSelectedItem returns it before
     * any tap. With a one-row list, 1 < 1 fails and getSelectedItem gives null.
     */
    private int selectedPos = 1;
    /**
     * Stays -1 unless the three-argument constructor sets it. It is passed back unchanged with
     * every listener callback, so the listener receives whatever value the creator supplied.
     */
    private int outerPosition = -1;

    public BikeRateAdapter(ArrayList<BikePaymentSlab> bikeRateList, IBikeListView bikeListListener) {
        mBikeRateList = bikeRateList;
        this.bikeListListener = bikeListListener;
    }
    public BikeRateAdapter(ArrayList<BikePaymentSlab> bikeRateList, IBikeListView bikeListListener,int outerPosition) {
        mBikeRateList = bikeRateList;
        this.bikeListListener = bikeListListener;
        this.outerPosition=outerPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // onBindViewHolder reads colours through this context. That works because RecyclerView
        // always creates a holder before binding it.
        mContext = parent.getContext();
        switch (viewType) {
            case BIKE_RATE_VIEW:
                try {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bike_rates_view, parent, false);
                    return new BikeRatesViewHolder(v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_VIEW:
                try {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bike_rates_custom_mode_view, parent, false);
                    return new RequestViewHolder(v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        try {
            BikePaymentSlab pCharge = mBikeRateList.get(position);
            if (pCharge != null) {
                switch (holder.getItemViewType()) {
                    case BIKE_RATE_VIEW:
                        BikeRatesViewHolder holderRate = (BikeRatesViewHolder) holder;
                        holderRate.tvHours.setText(pCharge.getTitle());
                        // The amount is shown after a rupee sign and a space, so an amount of 499
                        // reads "₹ 499".
                        holderRate.tvRates.setText("₹ " + pCharge.getAmount());
                        if (!TextUtils.isEmpty(pCharge.getOffer())) {
                            // A bare unit such as "KMS" (any case) is shown as is. Any other offer
                            // gets the suffix, so "20" becomes "20 kms free".
                            if (pCharge.getOffer().equalsIgnoreCase("km") || pCharge.getOffer().equalsIgnoreCase("kms")) {
                                holderRate.tvOffer.setText(pCharge.getOffer());
                            } else {
                                holderRate.tvOffer.setText(pCharge.getOffer() + " kms free");
                            }
                        } else {
                            // Cleared explicitly so a reused card does not keep the offer text of
                            // the slab it showed before.
                            holderRate.tvOffer.setText("");
                        }

                        // Only the row equal to selectedPos gets the gradient background and white
                        // text. Every other row is reset to the bordered style, because holders
                        // are reused.
                        if (selectedPos == position) {
                            holderRate.rvMain.setBackgroundResource(R.drawable.drawable_gradiant_bg_with_corner_5dp);
                            holderRate.tvHours.setTextColor(mContext.getResources().getColor(R.color.white));
                            holderRate.tvOffer.setTextColor(mContext.getResources().getColor(R.color.white));
                            holderRate.tvRates.setTextColor(mContext.getResources().getColor(R.color.white));
                        } else {
                            holderRate.rvMain.setBackgroundResource(R.drawable.drawable_white_bg_with_border);
                            holderRate.tvHours.setTextColor(mContext.getResources().getColor(R.color.textLight));
                            holderRate.tvOffer.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
                            holderRate.tvRates.setTextColor(mContext.getResources().getColor(R.color.textDark));
                        }

                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Takes the position captured at bind time. notifyDataSetChanged
                                // must follow so the previously highlighted card is rebound in the
                                // unselected style.
                                selectedPos = position;
                                notifyDataSetChanged();
                                if (bikeListListener != null) {
                                    bikeListListener.onBikePaymentSlapRowClick(selectedPos,outerPosition);
                                }
                            }
                        });
                        break;
                    // The custom-mode row shows its layout as inflated. A tap reports the
                    // "choose_custom_mode" tag with outerPosition and leaves selectedPos
                    // unchanged.
                    case REQUEST_VIEW:
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (bikeListListener != null) {
                                    bikeListListener.onBikeViewClicks(view, "choose_custom_mode",outerPosition);
                                }
                            }
                        });
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        int size = 0;
        // A null or empty list yields 0 rows.
        if (mBikeRateList != null && mBikeRateList.size() > 0) {
            size = mBikeRateList.size();
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // The match is case-insensitive. A null or empty view type falls to the rate-card layout.
        if (!TextUtils.isEmpty(mBikeRateList.get(position).getViewType()) && mBikeRateList.get(position).getViewType().equalsIgnoreCase("CUSTOM_MODE_VIEW_TYPE")) {
            return REQUEST_VIEW;
        } else {
            return BIKE_RATE_VIEW;
        }
    }

    /**
     * Returns null when selectedPos is -1 or lies outside the list.
     */
    public BikePaymentSlab getSelectedItem() {
        if (selectedPos != -1 && selectedPos < mBikeRateList.size()) {
            return mBikeRateList.get(selectedPos);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever rows shift.
        return position;
    }

    /**
     * Caches the four views of a rate card so binding avoids repeated findViewById lookups.
     */
    static class BikeRatesViewHolder extends RecyclerView.ViewHolder {

        private TextView tvHours;
        private TextView tvRates;
        private TextView tvOffer;
        private RelativeLayout rvMain;

        BikeRatesViewHolder(@NonNull View itemView) {
            super(itemView);
            rvMain = itemView.findViewById(R.id.rel_main);
            tvHours = itemView.findViewById(R.id.tv_hours);
            tvRates = itemView.findViewById(R.id.tv_rates);
            tvOffer = itemView.findViewById(R.id.tv_offer);
        }

    }

    /**
     * Holds no views, because binding a request row only attaches a click listener to its root.
     */
    static class RequestViewHolder extends RecyclerView.ViewHolder {
        RequestViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

}
