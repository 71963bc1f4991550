/*
 * Request body filled through setters and written to JSON by Gson under the @SerializedName keys.
 * City, state, country, pincode and priority have setters but no getters, so reading the object
 * back only gives the other fields. Coordinates go out as strings and priority as an int, so an
 * unset priority is written as 0, not left out.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user address as the app sends it (under "address_details") to add or edit an address.
 * priority: 1 home, 2 work, 3 other.
 */
public class AddressBasicRequest implements Serializable {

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
     * latitude and longitude are Strings, so callers convert their numbers themselves, and the
     * JSON carries quoted values such as "12.97" rather than 12.97.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    /**
     * This is a primitive int, so when setPriority is never called Gson still writes priority as
     * 0.
     */
    @Expose
    @SerializedName("priority")
    private int priority;

    /**
     * address_type and address_label are free strings; this class enforces no set of values for
     * them and does not tie them to priority.
     */
    @Expose
    @SerializedName("address_type")
    private String address_type;

    @Expose
    @SerializedName("address_label")
    private String address_label;

    /**
     * customer_name and customer_phone_number are sent with the address itself, so each address
     * carries its own contact details.
     */
    @Expose
    @SerializedName("customer_name")
    private String customer_name;

    @Expose
    @SerializedName("customer_phone_number")
    private String customer_phone_number;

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

    /**
     * city, state, country and pincode are write-only here: they can be set for the request, but
     * no getter reads them back.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Stores the value as given; a number outside 1 to 3 is not rejected here.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getAddress_type() {
        return address_type;
    }

    public void setAddress_type(String address_type) {
        this.address_type = address_type;
    }

    public String getAddress_label() {
        return address_label;
    }

    public void setAddress_label(String address_label) {
        this.address_label = address_label;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_phone_number() {
        return customer_phone_number;
    }

    public void setCustomer_phone_number(String customer_phone_number) {
        this.customer_phone_number = customer_phone_number;
    }
}
