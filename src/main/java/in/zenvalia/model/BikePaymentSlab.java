package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A rental plan of a bike: price (amount) for a duration in minutes, with free km (offer).
 */
public class BikePaymentSlab implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("amount")
    private String amount;

    @Expose
    @SerializedName("offer")
    private String offer;

    @Expose
    @SerializedName("minutes")
    private int minutes;

    /**
     * Row kind in the rate list; "CUSTOM_MODE_VIEW_TYPE" marks the custom row.
     */
    private String viewType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getOffer() {
        return offer;
    }

    public int getMinutes() {
        return minutes;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }
}
