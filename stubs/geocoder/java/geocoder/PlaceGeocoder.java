/*
 * Stands in for the geocoding server behind Android's Geocoder, which answers nothing here. Robolectric
 * puts this shadow of android.location.Geocoder in place (src/test/resources/robolectric.properties): a
 * reverse geocode answers with the nearest place of the Places stand-in's place list (api/places.json),
 * its address line, locality, admin area, postal code, country and coordinates; none beyond 50 km of
 * every place.
 */
package geocoder;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Android's Geocoder answered from the place list. */
@Implements(Geocoder.class)
public class PlaceGeocoder {

    private static final String DATA_FILE = "/com/google/android/libraries/places/api/places.json";
    /** Farther than this from every place, the list knows nothing there. */
    private static final float REACH_METRES = 50000;

    /** The server is there. */
    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    /** The place nearest to (latitude, longitude) as an Address; none when maxResults is 0 or no place is in reach. */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        Place nearest = new PlacesClient().findPlacesNear(latitude, longitude).get(0);
        float[] metres = new float[1];
        Location.distanceBetween(latitude, longitude, nearest.getLatLng().latitude, nearest.getLatLng().longitude, metres);
        if (maxResults < 1 || metres[0] > REACH_METRES) return found;
        JsonObject place = parts(nearest.getId());
        Address address = new Address(Locale.getDefault());
        address.setFeatureName(nearest.getName());
        address.setAddressLine(0, nearest.getAddress());
        address.setLocality(place.get("locality").getAsString());
        address.setAdminArea(place.get("admin_area").getAsString());
        address.setPostalCode(place.get("postal_code").getAsString());
        address.setCountryName(place.get("country").getAsString());
        address.setLatitude(nearest.getLatLng().latitude);
        address.setLongitude(nearest.getLatLng().longitude);
        found.add(address);
        return found;
    }

    /** The place with that id in the list, with the address parts that Place does not carry. */
    private static JsonObject parts(String id) {
        try (InputStreamReader in = new InputStreamReader(PlaceGeocoder.class.getResourceAsStream(DATA_FILE), StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(in).getAsJsonArray()) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read " + DATA_FILE, e);
        }
        throw new IllegalStateException("no place " + id + " in " + DATA_FILE);
    }
}
