/*
 * Carries three flags read by Gson: KYC verified, booking allowed and driving licence. Each is a
 * primitive boolean, so any key missing from the reply reads as false, and the type holds no logic
 * combining them, leaving that to callers.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IsKycVerified implements Serializable {

    @Expose
    @SerializedName("is_kyc_verified")
    private boolean is_kyc_verified;

    @Expose
    @SerializedName("is_booking_allowed")
    private boolean is_booking_allowed;

    @Expose
    @SerializedName("is_driving_licence")
    private boolean is_driving_licence;

    public boolean isIs_kyc_verified() {
        return is_kyc_verified;
    }

    public void setIs_kyc_verified(boolean is_kyc_verified) {
        this.is_kyc_verified = is_kyc_verified;
    }

    public boolean isIs_booking_allowed() {
        return is_booking_allowed;
    }

    public void setIs_booking_allowed(boolean is_booking_allowed) {
        this.is_booking_allowed = is_booking_allowed;
    }

    public boolean isIs_driving_licence() {
        return is_driving_licence;
    }

    public void setIs_driving_licence(boolean is_driving_licence) {
        this.is_driving_licence = is_driving_licence;
    }
}
