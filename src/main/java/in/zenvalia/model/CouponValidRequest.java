package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of POST coupons/: checks a coupon code against the fare before discount.
 */
public class CouponValidRequest implements Serializable {

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("base_fare")
    private float base_fare;

    public void setCode(String code) {
        this.code = code;
    }

    public void setBase_fare(float base_fare) {
        this.base_fare = base_fare;
    }
}
