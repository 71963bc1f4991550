package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of POST generate/ and is_phone_number_exists/: the phone number (with +91) an OTP is
 * asked for.
 */
public class AuthenticationRequest implements Serializable {

    @Expose
    @SerializedName("phone_number")
    private String phone_number;

    @Expose
    @SerializedName("app_type")
    private String app_type;

    @Expose
    @SerializedName("email")
    private String email;

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
