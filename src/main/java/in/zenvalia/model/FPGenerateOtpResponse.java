package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of generate_otp/: the id (pk) of the OTP record to validate against.
 */
public class FPGenerateOtpResponse implements Serializable {

    @Expose
    @SerializedName("pk")
    private String pk;

    public String getPk() {
        return pk;
    }
}
