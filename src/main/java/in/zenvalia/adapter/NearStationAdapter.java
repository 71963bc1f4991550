/*
 * Displays nearby stations as cards, with a second row kind for a service request. The kind is
 * chosen per item from its getViewType string. Station cards show name, city, a logo chosen by the
 * battery-point flag, and the distance from the current location held in SingletonAddress. The
 * card at the last position is switched to a request-for-service image. Both row kinds send their
 * clicks to the OnRecyclerItemClickTag listener, tagged "vendor_row_click" or
 * "service_for_request_row_click" with the position.
 */
package in.zenvalia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import in.zenvalia.R;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.SingletonAddress;
import in.zenvalia.model.StationModel;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

public class NearStationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    private ArrayList<StationModel> mNearStationArrayList;
    private OnRecyclerItemClickTag onRecyclerItemClickTag;

    /**
     * These two codes are the only values getItemViewType returns. onCreateViewHolder and
     * onBindViewHolder switch on them to pick the layout and the holder class.
     */
    private static final int STATION_VIEW = 111;
    private static final int REQUEST_VIEW = 122;


    public interface RecyclerViewClickListener {
        public void recyclerViewListClicked(int pos);
    }

    public NearStationAdapter(ArrayList<StationModel> items, OnRecyclerItemClickTag onRecyclerItemClickTag) {
        mNearStationArrayList = items;
        this.onRecyclerItemClickTag = onRecyclerItemClickTag;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for resolving the transparent colour during binding.
        mContext = parent.getContext();
        // The holder stays null only if inflation throws, because getItemViewType returns no other
        // code.
        RecyclerView.ViewHolder holder = null;
        View view;
        try {
            switch (viewType) {

                case STATION_VIEW:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_near_station, parent, false);
                    holder = new NearStationHolder(view);
                    break;
                case REQUEST_VIEW:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_request_near_station, parent, false);
                    holder = new RequestViewHolder(view);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        try {
            final StationModel mStationModel = mNearStationArrayList.get(position);
            if (mStationModel != null) {
                // Uses the type the holder was created with, which matches the cast made in each
                // case.
                int viewType = holder.getItemViewType();
                switch (viewType) {
                    case STATION_VIEW:
                        final NearStationHolder mNearStationHolder = (NearStationHolder) holder;
                        mNearStationHolder.tvTitle.setText(mStationModel.getName());
                        mNearStationHolder.tvAdd.setText(mStationModel.getCity());
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener is called without a null check, so station rows
                                // need a listener passed to the constructor.
                                onRecyclerItemClickTag.onClick(v, "vendor_row_click", position);
                            }
                        });

                        // The last row shows the request-for-service image instead of station details
                        if (position == mNearStationArrayList.size() - 1) {
                            // Because only two view types exist, holders move between positions.
                            // The else branch must restore the background and visibility that this
                            // branch changes.
                            mNearStationHolder.cvMain.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                            mNearStationHolder.rlMain.setVisibility(View.GONE);
                            mNearStationHolder.ivReqForService.setVisibility(View.VISIBLE);
                            mNearStationHolder.ivLogo.setVisibility(View.GONE);
                        } else {
                            // cvBackground is the card's original background, saved when the
                            // holder was created.
                            mNearStationHolder.cvMain.setBackground(mNearStationHolder.cvBackground);
                            mNearStationHolder.ivLogo.setImageResource(R.drawable.zenvalia_logo);
                            mNearStationHolder.ivLogo.setVisibility(View.VISIBLE);
                            mNearStationHolder.rlMain.setVisibility(View.VISIBLE);
                            mNearStationHolder.ivReqForService.setVisibility(View.GONE);
                        }

                        // This runs for every station row and decides the final logo image,
                        // overriding the one set just above.
                        if (mStationModel.isIs_battery_point()) {
                            mNearStationHolder.ivLogo.setImageResource(R.drawable.battery_point_home);
                        } else {
                            mNearStationHolder.ivLogo.setImageResource(R.drawable.zenvalia_blue_bike);
                        }

                        // Distance is measured from the stored current location. Station
                        // coordinates are strings, and a non-numeric one shows only the unit text.
                        Location location = SingletonAddress.getInstance().getCurrLocation();
                        if (location != null){
                            try {
                                // Example: a computed distance of 2.5 shows as "2.5 Km away". A
                                // null coordinate makes parseDouble throw NullPointerException,
                                // not NumberFormatException. The outer catch then takes it and
                                // leaves the distance text unchanged.
                                float distance = Utils.distanceInKm(new LatLng(location.getLatitude(), location.getLongitude()),
                                        new LatLng(Double.parseDouble(mStationModel.getLatitude()), Double.parseDouble(mStationModel.getLongitude())));
                                mNearStationHolder.tvDist.setText(distance+" Km away");
                            } catch (NumberFormatException e) {
                                mNearStationHolder.tvDist.setText("Km away");
                            }

                        }else {
                            mNearStationHolder.tvDist.setText("Km away");
                        }
                        break;

                    case REQUEST_VIEW:
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The request row has no views to fill, so binding only attaches
                                // this click handler.
                                onRecyclerItemClickTag.onClick(v, "service_for_request_row_click", position);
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
        // A null or empty list gives zero rows.
        return (mNearStationArrayList != null && mNearStationArrayList.size() > 0) ? mNearStationArrayList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item and its view-type string must be non-null. The match ignores case, and any
        // other string gives a station row.
        if (mNearStationArrayList.get(position).getViewType().equalsIgnoreCase("REQUEST_VIEW_TYPE")) {
            return REQUEST_VIEW;
        } else {
            return STATION_VIEW;
        }
    }

    static class NearStationHolder extends RecyclerView.ViewHolder {
        private CardView cvMain;
        /**
         * Captured once from the card's starting state so that a reused holder can get its normal
         * background back after it has shown the last row.
         */
        private Drawable cvBackground;
        private ImageView ivLogo, ivReqForService;
        private TextView tvTitle, tvAdd, tvDist;
        private FrameLayout rlMain;

        NearStationHolder(@NonNull View itemView) {
            super(itemView);
            cvMain = itemView.findViewById(R.id.cv_main);
            cvBackground = cvMain.getBackground();
            ivLogo = itemView.findViewById(R.id.iv_logo);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAdd = itemView.findViewById(R.id.tv_add);
            tvDist = itemView.findViewById(R.id.tv_dist);
            rlMain = itemView.findViewById(R.id.rl_main);
            ivReqForService = itemView.findViewById(R.id.iv_req_for_service);
        }
    }

    /**
     * The request layout needs no view lookups, because binding only attaches a click listener to
     * the item view.
     */
    static class RequestViewHolder extends RecyclerView.ViewHolder {
        RequestViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
