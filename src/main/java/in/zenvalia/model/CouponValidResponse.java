/*
 * Holds a coupon check result decoded by Gson: the code, a validity flag, and base fare and
 * discount as floats, plus an unexposed isCoupon flag that changes only through setCoupon.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponValidResponse implements Serializable {

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("is_coupon_valid")
    private boolean is_coupon_valid;

    /**
     * Floats default to 0 when the key is absent, so a missing discount reads as zero; float
     * rounding applies to any sums built from these values.
     */
    @Expose
    @SerializedName("base_fare")
    private float base_fare;

    @Expose
    @SerializedName("discount")
    private float discount;

    private boolean isCoupon;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isIs_coupon_valid() {
        return is_coupon_valid;
    }

    public void setIs_coupon_valid(boolean is_coupon_valid) {
        this.is_coupon_valid = is_coupon_valid;
    }

    public float getBase_fare() {
        return base_fare;
    }

    public void setBase_fare(float base_fare) {
        this.base_fare = base_fare;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public boolean isCoupon() {
        return isCoupon;
    }

    public void setCoupon(boolean coupon) {
        isCoupon = coupon;
    }
}
