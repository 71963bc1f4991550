/*
 * Holds a station as Gson reads it from JSON, plus two fields worked out on the device that the
 * server never sends. The annotated fields are read-only after parsing. stationKmFrom and viewType
 * carry no @Expose, so a Gson that requires the annotation neither reads nor writes them; they
 * change only through their setters.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A pickup point (station) or battery point of a vendor, as pickup_points/ returns it.
 */
public class StationModel implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("city")
    private String city;

    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    /**
     * Starts as an empty list, so a reply without "images" leaves it empty rather than null; an
     * explicit JSON null would still replace it.
     */
    @Expose
    @SerializedName("images")
    private ArrayList<String> images = new ArrayList<>();

    /**
     * Id of the vendor that runs the station.
     */
    @Expose
    @SerializedName("vendor")
    private String vendor;

    /**
     * Both flags are primitives, so a reply missing either key reads as false.
     */
    @Expose
    @SerializedName("is_battery_point")
    private boolean is_battery_point;

    @Expose
    @SerializedName("is_station_available")
    private boolean is_station_available;

    /**
     * Distance from the user in km, worked out on the device.
     */
    private String stationKmFrom;

    /**
     * Row kind in the station list; "REQUEST_VIEW_TYPE" marks the request row.
     */
    private String viewType = "";

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Returns the list itself, not a copy, so changes made by the caller show up in this station.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    public String getVendor() {
        return vendor;
    }

    public boolean isIs_battery_point() {
        return is_battery_point;
    }

    public boolean isIs_station_available() {
        return is_station_available;
    }

    public String getStationKmFrom() {
        return stationKmFrom;
    }

    /**
     * The distance is stored as text that has already been formatted. Setting it recomputes
     * nothing, so it stays as it is until the caller sets it again.
     */
    public void setStationKmFrom(String stationKmFrom) {
        this.stationKmFrom = stationKmFrom;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }
}
