/*
 * Shows bike attributes as one line of text per entry, each joining the attribute's name and value
 * with Utils.setTextConcatWithColon. The list is held by reference, and a null or empty list gives
 * no rows.
 */
package in.zenvalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.model.BikeAttributes;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

public class BikeAttributeAdapter extends RecyclerView.Adapter<BikeAttributeAdapter.BikeAttributeViewHolder> {

    private Context mContext;
    private ArrayList<BikeAttributes> mBikeAttributeList;

    public BikeAttributeAdapter(ArrayList<BikeAttributes> attributes) {
        this.mBikeAttributeList = attributes;
    }

    @NonNull
    @Override
    public BikeAttributeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_bike_attribute, viewGroup, false);
        return new BikeAttributeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BikeAttributeViewHolder bikeAttributeViewHolder, int position) {
        // An exception during bind is printed, and the row keeps its earlier text.
        try {
            BikeAttributes mBikeAttributeModel = mBikeAttributeList.get(position);
            if (mBikeAttributeModel != null) {

                bikeAttributeViewHolder.tvBikeDescription.setText(Utils.setTextConcatWithColon(mBikeAttributeModel.getName(), mBikeAttributeModel.getValue()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (mBikeAttributeList != null && mBikeAttributeList.size() > 0) {
            return mBikeAttributeList.size();
        } else {
            return 0;
        }
    }

    /**
     * Item ids are plain positions, so an entry's id changes when entries move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes each row its own view type. RecyclerView then reuses a holder
     * only for the same position and inflates a separate holder for each position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class BikeAttributeViewHolder extends RecyclerView.ViewHolder {

        private TextView tvBikeDescription;

        /**
         * Looks up the single description view once per inflated row.
         */
        BikeAttributeViewHolder(@NonNull View itemView) {
            super(itemView);

            tvBikeDescription = itemView.findViewById(R.id.tv_bike_description);
        }
    }
}
