/*
 * Gson fills the server fields, and there are no setters for them. stationKmFrom is the only
 * writable field and stays null until setStationKmFrom runs. Coordinates arrive as strings and
 * have to be parsed before any distance can be worked out from them.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A battery swap point, as battery_point/ returns it.
 */
public class BatteryPointsModel implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("city")
    private String city;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("phone_number")
    private String phone_number;

    /**
     * These are Strings, so a null or non-numeric value only fails when a caller tries to parse
     * it.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    /**
     * Initialised to an empty list, so JSON without images still gives a non-null list. getImages
     * hands out this same list, not a copy.
     */
    @Expose
    @SerializedName("images")
    private ArrayList<String> images = new ArrayList<>();

    /**
     * Distance from the user in km, worked out on the device.
     */
    private String stationKmFrom;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDescription() {
        return description;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getStationKmFrom() {
        return stationKmFrom;
    }

    /**
     * Stored as text, so the caller chooses the format; a distance of 2.4 km might be stored as
     * "2.4".
     */
    public void setStationKmFrom(String stationKmFrom) {
        this.stationKmFrom = stationKmFrom;
    }
}
