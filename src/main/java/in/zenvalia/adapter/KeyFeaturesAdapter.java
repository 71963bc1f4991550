/*
 * Lists bike attributes as name and value pairs, one adapter_key_features row per BikeAttributes
 * entry from the list given to the constructor. The context is taken from the parent in
 * onCreateViewHolder instead of being passed in. Binding only copies the two strings into the
 * row's text views.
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

import java.util.ArrayList;

public class KeyFeaturesAdapter extends RecyclerView.Adapter<KeyFeaturesAdapter.KeyFeaturesViewHolder> {


    private ArrayList<BikeAttributes> mKeyFeaturesList;
    private Context mContext;

    public KeyFeaturesAdapter(ArrayList<BikeAttributes> keyFeaturesList) {
        this.mKeyFeaturesList = keyFeaturesList;
    }

    @androidx.annotation.NonNull
    @Override
    public KeyFeaturesViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_key_features, parent, false);

        return new KeyFeaturesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull KeyFeaturesViewHolder holder, int position) {

        try {
            BikeAttributes keyFeaturesModel = mKeyFeaturesList.get(position);
            // A null entry leaves the row's texts as they were. Any exception while binding, such
            // as an index past the end of the list, is printed and swallowed, so the row simply
            // stays unbound.
            if (keyFeaturesModel != null) {
                holder.tvKey.setText(keyFeaturesModel.getName());
                holder.tvFeatures.setText(keyFeaturesModel.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound from it.
        return (mKeyFeaturesList != null && mKeyFeaturesList.size() > 0) ? mKeyFeaturesList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // View type equals position, so every row gets its own view type and holders are not
        // shared between positions.
        return position;
    }

    static class KeyFeaturesViewHolder extends RecyclerView.ViewHolder {

        private TextView tvKey;
        private TextView tvFeatures;

        KeyFeaturesViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            tvKey = itemView.findViewById(R.id.tv_key);
            tvFeatures = itemView.findViewById(R.id.tv_features);
        }
    }

}
