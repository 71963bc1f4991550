/*
 * Read-only model that Gson fills from server JSON. One class covers both a user address and a
 * station address, so the fields of the other shape stay null, or 0 for address_id, after parsing.
 * Only selected has a setter, and it is device state: Java serialization carries it, but a Gson
 * instance that requires @Expose skips it. Because images is initialised to an empty list, JSON
 * that leaves out images still gives a non-null list from getImages.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One address: a saved user address (address_id, address_type, customer details) or a pickup /
 * drop station address of a vendor (station_id, name, images, alert_message).
 */
public class AddressDetails implements Serializable {

    /**
     * address_id is an int while station_id is a String, so a station entry without address_id
     * parses with address_id 0, and a user address without station_id has station_id null.
     */
    @Expose
    @SerializedName("address_id")
    private int address_id;

    @Expose
    @SerializedName("station_id")
    private String station_id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("phone_number")
    private String phone_number;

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

    @Expose
    @SerializedName("state")
    private String state;

    @Expose
    @SerializedName("country")
    private String country;

    @Expose
    @SerializedName("pincode")
    private String pincode;

    /**
     * The coordinates are Strings, so callers parse them, for example Double.parseDouble("12.97");
     * a null value throws NullPointerException there and malformed text throws
     * NumberFormatException.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    @Expose
    @SerializedName("images")
    private ArrayList<String> images = new ArrayList<>();

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("address_type")
    private String address_type;

    @Expose
    @SerializedName("address_label")
    private String address_label;

    @Expose
    @SerializedName("customer_name")
    private String customer_name;

    @Expose
    @SerializedName("customer_phone_number")
    private String customer_phone_number;

    /**
     * alert_message is a nested AlertInfoItem and stays null when the JSON has no alert_message,
     * so callers check for null before reading its is_active flag.
     */
    @Expose
    @SerializedName("alert_message")
    private AlertInfoItem alert_message;

    /**
     * Selection in a list on the device; not sent by the server.
     */
    private boolean selected;

    public int getAddress_id() {
        return address_id;
    }

    public String getStation_id() {
        return station_id;
    }

    public String getName() {
        return name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getAddress() {
        return address;
    }

    public String getStreet() {
        return street;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getPincode() {
        return pincode;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Returns the field's own list, not a copy, so changes a caller makes to it show up in this
     * object.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress_type() {
        return address_type;
    }

    public String getAddress_label() {
        return address_label;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_phone_number() {
        return customer_phone_number;
    }

    public AlertInfoItem getAlert_message() {
        return alert_message;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
