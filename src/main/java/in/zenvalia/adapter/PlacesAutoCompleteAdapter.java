/*
 * Looks up place suggestions for typed text and reports the one the user picks. The Filter from
 * getFilter fetches places for the text, then swaps in the result list and redraws the whole list.
 * Binding shows each place's name and address. mResultList is shared between the filter's publish
 * step and binding, and it starts empty, so the list shows nothing until a lookup returns. The
 * click listener is optional and is called only for places that have coordinates.
 */
package in.zenvalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;

import in.zenvalia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Places autocomplete list. getFilter() looks up the places matching the typed text through the
 * Places client; a row tap reports the place with its name, address, latitude and longitude.
 */
public class PlacesAutoCompleteAdapter extends RecyclerView.Adapter<PlacesAutoCompleteAdapter.PlaceHolder> implements Filterable {

    private final PlacesClient mPlacesClient;
    /**
     * Replaced, never edited in place, by publishResults. It is never null, so getItemCount can
     * always read its size.
     */
    private List<Place> mResultList = new ArrayList<>();
    private ClickListener clickListener;

    /**
     * Places must already be initialized, because the client is created here.
     */
    public PlacesAutoCompleteAdapter(Context context) {
        mPlacesClient = Places.createClient(context);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Reports a picked place: its name, address, latitude and longitude (as text).
     */
    public interface ClickListener {
        void click(Place place, String location, String subAddress, String latitude, String longitude);
    }

    /**
     * The lookup runs on the filter's worker thread; the list is replaced on the main thread.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint skips the lookup and leaves count at 0, which publishResults
                // turns into an empty list.
                if (constraint != null) {
                    List<Place> places = mPlacesClient.findPlaces(constraint.toString());
                    results.values = places;
                    results.count = places.size();
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Missing or empty results clear the list instead of keeping the old suggestions,
                // so places for earlier text do not stay on screen.
                if (results != null && results.count > 0) {
                    mResultList = (List<Place>) results.values;
                } else {
                    mResultList = new ArrayList<>();
                }
                // The whole list is redrawn because the new results may differ from the old ones
                // in both length and content.
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public PlaceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_place_prediction, parent, false);
        return new PlaceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlaceHolder holder, int position) {
        final Place place = mResultList.get(position);
        holder.mTvPlaceName.setText(place.getName());
        holder.mTvPlaceAddress.setText(place.getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A place without coordinates does nothing on tap, because the listener needs
                // latitude and longitude. String.valueOf turns a latitude of 12.97 into the text
                // "12.97".
                if (clickListener != null && place.getLatLng() != null) {
                    clickListener.click(place, place.getName(), place.getAddress(),
                            String.valueOf(place.getLatLng().latitude),
                            String.valueOf(place.getLatLng().longitude));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mResultList.size();
    }

    static class PlaceHolder extends RecyclerView.ViewHolder {
        private TextView mTvPlaceName;
        private TextView mTvPlaceAddress;

        PlaceHolder(View itemView) {
            super(itemView);
            mTvPlaceName = itemView.findViewById(R.id.tv_place_name);
            mTvPlaceAddress = itemView.findViewById(R.id.tv_place_address);
        }
    }
}
