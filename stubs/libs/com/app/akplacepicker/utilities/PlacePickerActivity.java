/*
 * Part of the stand-in for the map place picker library, which no registry serves. The Places
 * stand-in's search screen, with the start spot ("Pinned location") as the first row and places
 * ordered by distance from it; the choice is returned as AddressData under "ADDRESS_INTENT".
 */
package com.app.akplacepicker.utilities;

import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.app.akplacepicker.models.AddressData;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.widget.AutocompleteActivity;

import java.util.List;
import java.util.Locale;

/** Lists the start spot and nearby places; tapping one returns it as AddressData. */
public class PlacePickerActivity extends AutocompleteActivity {

    /** Result extra: the picked AddressData. */
    public static final String ADDRESS_INTENT = "ADDRESS_INTENT";

    static final String EXTRA_LATITUDE = "com.app.akplacepicker.extra.LATITUDE";
    static final String EXTRA_LONGITUDE = "com.app.akplacepicker.extra.LONGITUDE";
    static final String EXTRA_ZOOM = "com.app.akplacepicker.extra.ZOOM";
    static final String EXTRA_ADDRESS_REQUIRED = "com.app.akplacepicker.extra.ADDRESS_REQUIRED";
    static final String EXTRA_FAB_COLOR = "com.app.akplacepicker.extra.FAB_COLOR";
    static final String EXTRA_PRIMARY_TEXT_COLOR = "com.app.akplacepicker.extra.PRIMARY_TEXT_COLOR";

    private static final String PINNED_ID = "pinned";

    /** Empty query: the start spot, then all places by distance. Else matches by distance. */
    @Override
    protected List<Place> rowsFor(String query) {
        Intent intent = getIntent();
        boolean hasStart = intent.hasExtra(EXTRA_LATITUDE);
        double latitude = intent.getDoubleExtra(EXTRA_LATITUDE, 0);
        double longitude = intent.getDoubleExtra(EXTRA_LONGITUDE, 0);
        if (query.trim().isEmpty()) {
            List<Place> rows = hasStart ? getClient().findPlacesNear(latitude, longitude)
                    : getClient().findPlaces("");
            if (hasStart) {
                rows.add(0, new Place(PINNED_ID, "Pinned location",
                        String.format(Locale.US, "%.6f, %.6f", latitude, longitude),
                        new LatLng(latitude, longitude)));
            }
            return rows;
        }
        List<Place> rows = getClient().findPlaces(query);
        return hasStart ? PlacesClient.sortByDistance(rows, latitude, longitude) : rows;
    }

    /** Returns the row as AddressData; the pinned spot gets an empty place name. */
    @Override
    protected void onPlaceChosen(Place place) {
        String placeName = "";
        if (!PINNED_ID.equals(place.getId())) {
            placeName = place.getAddress().contains(place.getName()) ? place.getAddress()
                    : place.getName() + ", " + place.getAddress();
        }
        AddressData data = new AddressData(place.getLatLng().latitude, place.getLatLng().longitude,
                placeName);
        setResult(RESULT_OK, new Intent().putExtra(ADDRESS_INTENT, data));
        finish();
    }

    @Override
    protected int primaryTextColor(Place place) {
        String extra = PINNED_ID.equals(place.getId()) ? EXTRA_FAB_COLOR : EXTRA_PRIMARY_TEXT_COLOR;
        int colorRes = getIntent().getIntExtra(extra, 0);
        return colorRes != 0 ? ContextCompat.getColor(this, colorRes) : 0;
    }
}
