/*
 * Read-only: Gson fills four strings, and nothing can change them afterwards. code holds the same
 * kind of value as the code field of CouponValidRequest, which is used when checking a coupon
 * against a fare.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A coupon as coupons/ lists it.
 */
public class CouponModel implements Serializable {

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("icon")
    private String icon;

    /**
     * Only this one terms field is mapped; Gson ignores any other keys in the JSON.
     */
    @Expose
    @SerializedName("terms_and_condition_one")
    private String terms_and_condition_one;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getTerms_and_condition_one() {
        return terms_and_condition_one;
    }
}
