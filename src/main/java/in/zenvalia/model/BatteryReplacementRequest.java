/*
 * Write-only request body: callers fill it through setters and Gson turns it into JSON, and there
 * are no getters. booking, customer and vendor are strings. latitude and longitude are doubles,
 * unlike the string coordinates of the address models, so they go out as JSON numbers.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of POST battery_replacement/: asks for a new battery where the user is.
 */
public class BatteryReplacementRequest implements Serializable {

    @Expose
    @SerializedName("booking")
    private String booking;

    /**
     * booking_status is a free string; this class checks no values for it.
     */
    @Expose
    @SerializedName("booking_status")
    private String booking_status;

    @Expose
    @SerializedName("customer")
    private String customer;

    @Expose
    @SerializedName("vendor")
    private String vendor;

    /**
     * As a primitive double, an unset coordinate is written as 0.0, which is a real position, so
     * both latitude and longitude need setting before the request is sent.
     */
    @Expose
    @SerializedName("latitude")
    private double latitude;

    @Expose
    @SerializedName("longitude")
    private double longitude;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("city")
    private String city;

    @Expose
    @SerializedName("landmark")
    private String landmark;

    public void setBooking(String booking) {
        this.booking = booking;
    }

    public void setBooking_status(String booking_status) {
        this.booking_status = booking_status;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }
}
