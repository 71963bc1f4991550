/*
 * Lists bike attributes as name and value pairs, one row per attribute, from a list given at
 * construction. onCreateViewHolder inflates a single layout and onBindViewHolder writes both
 * texts, with no click handling. The list is only read, never changed here.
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

public class BikeSpecificationAdapter extends RecyclerView.Adapter<BikeSpecificationAdapter.BikeAttributeViewHolder> {

    private Context mContext;
    private ArrayList<BikeAttributes> mBikeAttributeList;

    public BikeSpecificationAdapter(ArrayList<BikeAttributes> attributes) {
        mBikeAttributeList = attributes;
    }

    @NonNull
    @Override
    public BikeAttributeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept from the parent but not read anywhere in this adapter.
        mContext = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bike_specification, parent, false);
        return new BikeAttributeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BikeAttributeViewHolder holder, final int position) {
        try {
            BikeAttributes myAttr = mBikeAttributeList.get(position);
            if (myAttr != null) {
                // Both name and value pass through Utils.stringEmptyReplaceWithNA before display.
                // A null element skips binding and leaves the row as last drawn.
                holder.mTvKey.setText(Utils.stringEmptyReplaceWithNA(myAttr.getName()));
                holder.mTvValue.setText(Utils.stringEmptyReplaceWithNA(myAttr.getValue()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        int size = 0;
        // A null or empty list yields 0 rows.
        if (mBikeAttributeList != null && mBikeAttributeList.size() > 0) {
            size = mBikeAttributeList.size();
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. A holder is therefore reused
        // only for the same position, though all types inflate the same layout.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions.
        return position;
    }

    static class BikeAttributeViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvKey;
        private final TextView mTvValue;

        BikeAttributeViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvKey = itemView.findViewById(R.id.tvKey);
            mTvValue = itemView.findViewById(R.id.tvValue);
        }

    }

}
