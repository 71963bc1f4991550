/*
 * Holds a vendor as Gson reads it: five read-only strings under their JSON keys, with no setters,
 * so its values change only by parsing again.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The vendor of a bike or booking: id, phone, location and delivery mode.
 */
public class VendorItem implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("phone_number")
    private String phone_number;

    /**
     * Coordinates are text and must be parsed before use in maps or distance maths; an absent key
     * leaves them null.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    @Expose
    @SerializedName("delivery_mode")
    private String delivery_mode;

    public String getId() {
        return id;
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

    public String getDelivery_mode() {
        return delivery_mode;
    }
}
