/*
 * Gson can fill this from booking JSON, and callers can also build one with setters to send. id
 * and city can be set but not read back, while address, street and landmark have both a getter and
 * a setter.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Delivery or return address of a booking.
 */
public class DeliveryLocation implements Serializable {

    /**
     * setId is the only accessor for id, so a parsed id is kept for writing out again, but nothing
     * can read it through this class.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("street")
    private String street;

    @Expose
    @SerializedName("landmark")
    private String landmark;

    @Expose
    @SerializedName("city")
    private String city;

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
