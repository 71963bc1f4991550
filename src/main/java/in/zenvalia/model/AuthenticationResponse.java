package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of POST generate/: the id (pk) of the OTP record and the OTP itself, which the app
 * fills in for the user.
 */
public class AuthenticationResponse implements Serializable {

    @Expose
    @SerializedName("otp")
    private String otp;

    @Expose
    @SerializedName("pk")
    private int pk;

    @Expose
    @SerializedName("phone_number")
    private String phone_number;

    public String getOtp() {
        return otp;
    }

    public int getPk() {
        return pk;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }
}
