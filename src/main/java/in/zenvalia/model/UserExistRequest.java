/*
 * Builds a body that Gson writes under the @SerializedName keys. It has setters only, so it is
 * filled once and then sent. login_type is a primitive int, so if it is left unset it is written
 * as 0, which is neither 1 nor 2.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of POST is_exists/: asks whether a Google or Facebook account (login_type 1 or 2) already
 * has a user.
 */
public class UserExistRequest implements Serializable {

    @Expose
    @SerializedName("app_type")
    private String app_type;

    @Expose
    @SerializedName("login_type")
    private int login_type;

    /**
     * String fields that are never set stay null; whether they are then sent depends on how the
     * Gson in use treats nulls.
     */
    @Expose
    @SerializedName("social_id")
    private String social_id;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("device_type")
    private String device_type;

    @Expose
    @SerializedName("device_id")
    private String device_id;

    @Expose
    @SerializedName("phone_number")
    private String phone_number;

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setLogin_type(int login_type) {
        this.login_type = login_type;
    }

    public void setSocial_id(String social_id) {
        this.social_id = social_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }
}
