/*
 * Lists battery stations, each with its name, city, first image and distance from the device's
 * current location. The station list is held by reference. onCreateViewHolder stores the parent's
 * context, which binding then uses for image loading. Each bind reads the current location from
 * the shared SingletonAddress instance, so distances change only when rows are rebound. Taps on
 * the direction icon and on the row body go to OnRecyclerItemClickTag with a tag string and the
 * row position.
 */
package in.zenvalia.adapter;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import de.hdodenhof.circleimageview.CircleImageView;

import in.zenvalia.R;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.BatteryPointsModel;
import in.zenvalia.model.SingletonAddress;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

public class BatteryPointsAdapter extends RecyclerView.Adapter<BatteryPointsAdapter.BatteryPointsViewHolder> {

    /**
     * This stays null until the first onCreateViewHolder call, and binding relies on it having
     * been set there.
     */
    private Context mContext;
    private ArrayList<BatteryPointsModel> mBatteryPointsList;
    private OnRecyclerItemClickTag onRecyclerItemClickTag;

    public BatteryPointsAdapter(ArrayList<BatteryPointsModel> batteryPoints, OnRecyclerItemClickTag onRecyclerItemClickTag) {
        this.mBatteryPointsList = batteryPoints;
        this.onRecyclerItemClickTag = onRecyclerItemClickTag;
    }

    @NonNull
    @Override
    public BatteryPointsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_battery_points_view, viewGroup, false);
        return new BatteryPointsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BatteryPointsViewHolder batteryPointsViewHolder, int position) {
        // Any exception while binding is printed and swallowed. Fields not yet reached keep
        // whatever the holder showed from its previous bind.
        try {
            BatteryPointsModel mBatteryPointsModel = mBatteryPointsList.get(position);
            if (mBatteryPointsModel != null) {

                batteryPointsViewHolder.mStationName.setText(Utils.stringEmptyReplaceWithNA(mBatteryPointsModel.getName()));
                batteryPointsViewHolder.mStationAddress.setText(Utils.textEmpty(mBatteryPointsModel.getCity()));

                // With no images, the logo is set directly. Otherwise the first URL loads with the
                // logo as placeholder. getImages() must return a list here, or the catch below
                // ends the bind.
                if(mBatteryPointsModel.getImages().size()>0) {
                    Utils.setGlideImageWithPlaceholder(mContext, mBatteryPointsModel.getImages().get(0),
                            batteryPointsViewHolder.mIvStationImage, R.drawable.logo);
                } else {
                    batteryPointsViewHolder.mIvStationImage.setImageResource(R.drawable.logo);
                }

                // The two listeners send different tags, "station_direction" and
                // "battery_row_click", so one callback can tell the direction icon from the row.
                // Each listener does nothing when no callback was given.
                batteryPointsViewHolder.mIvDirection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onRecyclerItemClickTag != null) {
                            onRecyclerItemClickTag.onClick(v, "station_direction", position);
                        }
                    }
                });

                batteryPointsViewHolder.mRowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onRecyclerItemClickTag != null) {
                            onRecyclerItemClickTag.onClick(v, "battery_row_click", position);
                        }
                    }
                });

                // Without a current location, the distance shows only the unit.
                Location location = SingletonAddress.getInstance().getCurrLocation();
                if(location!=null) {
                    // Coordinates arrive as strings. A non-numeric value throws
                    // NumberFormatException, which is caught below, and the distance text then
                    // shows only the unit on this bind.
                    batteryPointsViewHolder.mDistance.setText("Km away");
                    float distanceCalculate = Utils.distanceInKm(new LatLng(location.getLatitude(), location.getLongitude()),
                            new LatLng(Double.parseDouble(mBatteryPointsModel.getLatitude()), Double.parseDouble(mBatteryPointsModel.getLongitude())));

                    // The float is joined to the text as is, with no rounding here. For example,
                    // 3.5 gives "3.5 Km away".
                    batteryPointsViewHolder.mDistance.setText(distanceCalculate + " Km away");
                }else {
                    batteryPointsViewHolder.mDistance.setText("Km away");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (mBatteryPointsList != null && mBatteryPointsList.size() > 0) {
            return mBatteryPointsList.size();
        } else {
            return 0;
        }
    }

    /**
     * Caches the six row views, found once per inflated layout.
     */
    static class BatteryPointsViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView mIvStationImage;
        private TextView mStationName;
        private TextView mStationAddress;
        private TextView mDistance;
        private RelativeLayout mRowView;
        private ImageView mIvDirection;

        BatteryPointsViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvStationImage = itemView.findViewById(R.id.ivStationImage);
            mStationName = itemView.findViewById(R.id.tvStationName);
            mStationAddress = itemView.findViewById(R.id.tvStationAddress);
            mDistance = itemView.findViewById(R.id.tvDistance);
            mRowView = itemView.findViewById(R.id.rl_row_view);
            mIvDirection = itemView.findViewById(R.id.ivDirection);
        }
    }

    public interface RecyclerViewClickListener {
        void recyclerViewListClicked(int id);
    }
}
