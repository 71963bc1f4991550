/*
 * Gathers the one-time code, its pk and the sign-up details into a body that Gson writes under the
 * keys in @SerializedName. Screens fill it through setters and hand it on as a Serializable
 * object. Only phone_number and email can be read back. pk is a primitive int, so an unset pk is
 * written as 0 rather than left out.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of POST validate/: the OTP with its pk plus the sign-up details. Passed between screens
 * as the "otp_request" extra.
 */
public class OtpRequest implements Serializable {

    @Expose
    @SerializedName("otp")
    private String otp;

    @Expose
    @SerializedName("pk")
    private int pk;

    @Expose
    @SerializedName("app_type")
    private String app_type;

    @Expose
    @SerializedName("device_id")
    private String device_id;

    @Expose
    @SerializedName("device_type")
    private String device_type;

    @Expose
    @SerializedName("phone_number")
    private String phone_number;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("social_id")
    private String social_id;

    /**
     * login_type is a String here but an int in UserExistRequest and UserDetailRequest, so values
     * copied between these classes need converting.
     */
    @Expose
    @SerializedName("login_type")
    private String login_type;

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    /**
     * phone_number and email are the only getters, so a later screen can read these two back from
     * the passed object while the rest stays write-only.
     */
    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSocial_id(String social_id) {
        this.social_id = social_id;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }
}
