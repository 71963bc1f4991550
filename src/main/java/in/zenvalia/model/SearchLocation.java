/*
 * Holds one saved place as Gson reads it: a name, an address line and coordinates, all read-only
 * strings under their JSON keys.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A saved place of google_address/: place name, address line and coordinates.
 */
public class SearchLocation implements Serializable {

    @Expose
    @SerializedName("location")
    private String location;

    @Expose
    @SerializedName("sub_address")
    private String sub_address;

    /**
     * Coordinates arrive as text, so callers must parse them into numbers before plotting them or
     * measuring distances.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    public String getLocation() {
        return location;
    }

    public String getSub_address() {
        return sub_address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
