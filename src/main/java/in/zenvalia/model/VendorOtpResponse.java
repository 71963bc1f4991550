/*
 * Gson model of the reply, holding a "detail" message and an "otp_verified" flag.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VendorOtpResponse implements Serializable {

    @SerializedName("detail")
    @Expose
    private String detail;

    /**
     * This is a primitive boolean, so if the key is missing from the JSON it stays false and reads
     * as not verified.
     */
    @SerializedName("otp_verified")
    @Expose
    private boolean otp_verified;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isOtp_verified() {
        return otp_verified;
    }

    public void setOtp_verified(boolean otp_verified) {
        this.otp_verified = otp_verified;
    }
}
