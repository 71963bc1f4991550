/*
 * Stand-in for the Places SDK's client, which the served Places version cannot provide (see
 * GUIDE "Not served"). It searches a fixed list of real places in Pune, Bengaluru, Mumbai, Delhi
 * and Goa that ships beside Places as the data file api/places.json, read once from the class path.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Finds places by text or by distance in the stand-in's place list. Get one from
 * Places.createClient.
 */
public class PlacesClient {

    private static final String DATA_FILE = "/com/google/android/libraries/places/api/places.json";
    private static List<Place> sPlaces;

    /**
     * Places whose name or address contains every word of query (case-insensitive), in list
     * order; all places for an empty query.
     */
    public List<Place> findPlaces(String query) {
        String[] words = query == null ? new String[0]
                : query.trim().toLowerCase(Locale.ROOT).split("\\s+");
        List<Place> found = new ArrayList<>();
        for (Place place : places()) {
            String text = (place.getName() + " " + place.getAddress()).toLowerCase(Locale.ROOT);
            boolean match = true;
            for (String word : words) {
                if (!word.isEmpty() && !text.contains(word)) {
                    match = false;
                    break;
                }
            }
            if (match) {
                found.add(place);
            }
        }
        return found;
    }

    /** All places, nearest to (latitude, longitude) first. */
    public List<Place> findPlacesNear(double latitude, double longitude) {
        return sortByDistance(new ArrayList<>(places()), latitude, longitude);
    }

    /** Sorts places in place, nearest to (latitude, longitude) first, and returns them. */
    public static List<Place> sortByDistance(List<Place> places, final double latitude,
                                             final double longitude) {
        Collections.sort(places, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(a.getLatLng(), latitude, longitude),
                        distance(b.getLatLng(), latitude, longitude));
            }
        });
        return places;
    }

    /** Squared degree distance with longitude scaled by latitude; enough to order places. */
    private static double distance(LatLng latLng, double latitude, double longitude) {
        double dLat = latLng.latitude - latitude;
        double dLng = (latLng.longitude - longitude) * Math.cos(Math.toRadians(latitude));
        return dLat * dLat + dLng * dLng;
    }

    /** The place list, read from DATA_FILE on first use. */
    private static synchronized List<Place> places() {
        if (sPlaces == null) {
            List<Place> places = new ArrayList<>();
            try (InputStream in = PlacesClient.class.getResourceAsStream(DATA_FILE)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                JSONArray array = new JSONArray(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    places.add(new Place(o.getString("id"), o.getString("name"),
                            o.getString("address"),
                            new LatLng(o.getDouble("lat"), o.getDouble("lng"))));
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read " + DATA_FILE, e);
            }
            sPlaces = Collections.unmodifiableList(places);
        }
        return sPlaces;
    }
}
