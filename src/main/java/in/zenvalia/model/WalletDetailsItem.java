/*
 * Holds the wallet reply as Gson reads it. The balance stays text, so callers parse it before
 * doing arithmetic, and a missing is_kyc_verified reads as false.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user's wallet balance and KYC state.
 */
public class WalletDetailsItem implements Serializable {

    @Expose
    @SerializedName("current_balance")
    private String current_balance;

    @Expose
    @SerializedName("is_kyc_verified")
    private boolean is_kyc_verified;

    public String getCurrent_balance() {
        return current_balance;
    }

    public boolean isIs_kyc_verified() {
        return is_kyc_verified;
    }
}
