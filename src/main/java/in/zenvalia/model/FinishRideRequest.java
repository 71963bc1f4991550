/*
 * Gathers the values of a finished ride for Gson to write as JSON under the keys in
 * @SerializedName. Callers fill it through setters only, because there are no getters. Every
 * value, numbers and coordinates included, is a String, so callers turn readings and coordinates
 * into text before setting them. Any field that is never set stays null.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "booking_details" JSON part sent with the meter photo to finish a ride.
 */
public class FinishRideRequest implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("booking_status")
    private String booking_status;

    /**
     * The meter reading is text, not a number, so any parsing or range check belongs to the
     * caller.
     */
    @Expose
    @SerializedName("final_km_reading")
    private String final_km_reading;

    /**
     * return_mode, return_location and self_drop_point are independent strings; nothing here
     * checks that they agree, so the caller decides which of them to fill for a given mode.
     */
    @Expose
    @SerializedName("return_mode")
    private String return_mode;

    @Expose
    @SerializedName("return_location")
    private String return_location;

    @Expose
    @SerializedName("self_drop_point")
    private String self_drop_point;

    /**
     * Three coordinate pairs travel side by side: plain latitude/longitude, the home_pickup pair
     * and the station pair. Each half has its own setter, so setting only one half leaves the
     * other null.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    @Expose
    @SerializedName("home_pickup_latitude")
    private String home_pickup_latitude;

    @Expose
    @SerializedName("home_pickup_longitude")
    private String home_pickup_longitude;

    @Expose
    @SerializedName("station_latitude")
    private String station_latitude;

    @Expose
    @SerializedName("station_longitude")
    private String station_longitude;

    public void setId(String id) {
        this.id = id;
    }

    public void setBooking_status(String booking_status) {
        this.booking_status = booking_status;
    }

    public void setFinal_km_reading(String final_km_reading) {
        this.final_km_reading = final_km_reading;
    }

    public void setReturn_mode(String return_mode) {
        this.return_mode = return_mode;
    }

    public void setReturn_location(String return_location) {
        this.return_location = return_location;
    }

    public void setSelf_drop_point(String self_drop_point) {
        this.self_drop_point = self_drop_point;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setHome_pickup_latitude(String home_pickup_latitude) {
        this.home_pickup_latitude = home_pickup_latitude;
    }

    public void setHome_pickup_longitude(String home_pickup_longitude) {
        this.home_pickup_longitude = home_pickup_longitude;
    }

    public void setStation_latitude(String station_latitude) {
        this.station_latitude = station_latitude;
    }

    public void setStation_longitude(String station_longitude) {
        this.station_longitude = station_longitude;
    }
}
