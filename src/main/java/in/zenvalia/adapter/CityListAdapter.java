/*
 * Lists city names in rows that react to taps on an inner layout. Binding writes the name, or "NA"
 * when it is null, and attaches a click listener. That listener reports the row position under the
 * fixed tag "notification_row_click". The list and listener come from the constructor and are
 * never changed.
 */
package in.zenvalia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.GetAllCity;

import java.util.ArrayList;

public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.ViewHolder> {
    private Context mContext;
    private OnRecyclerItemClickTag onRecyclerItemClickTag;
    private ArrayList<GetAllCity> getAllCities;


    public CityListAdapter(ArrayList<GetAllCity> getAllCities, OnRecyclerItemClickTag onRecyclerItemClickTag) {
        this.onRecyclerItemClickTag = onRecyclerItemClickTag;
        this.getAllCities = getAllCities;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored but not read elsewhere in this adapter.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.get_city_all_layout, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GetAllCity city = getAllCities.get(position);

        String cityName = city.getCityName();
        city.getCityId();
        Log.e("CityListAdapter", "CityName"+cityName);
        // A null name shows "NA". An empty string is shown as is.
        if (cityName != null) {
            holder.cityName.setText(cityName);
        } else {
            holder.cityName.setText("NA");
        }
        // Only the inner cityLayout takes the click, so taps elsewhere on the row are not
        // reported.
        holder.cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRecyclerItemClickTag != null) {
                    // The receiver must look the city up by position itself, because only the tag
                    // and index are passed.
                    onRecyclerItemClickTag.onClick(view, "notification_row_click", position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return getAllCities.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView cityName;

        LinearLayout cityLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cityName = itemView.findViewById(R.id.cityName);
            cityLayout = itemView.findViewById(R.id.pune);
        }
    }
}
