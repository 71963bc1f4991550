package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A payment option ("COD", "Razorpay", "Paytm" or "Wallet") and whether it can be used.
 */
public class PaymentTypeItem implements Serializable {

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("is_active")
    private boolean is_active;

    public String getType() {
        return type;
    }

    public boolean isIs_active() {
        return is_active;
    }
}
