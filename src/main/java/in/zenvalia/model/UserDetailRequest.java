/*
 * Holds profile fields that Gson writes under their @SerializedName keys. Setters fill it before a
 * call, and the getters for name, email, phone, social id and login type let a receiving screen
 * read back what the previous screen put in. Being Serializable lets it be handed between screens.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Profile details the app sends as the "user_details" JSON part of the profile calls; also
 * carries a social login's name, email and id from Login to SignUp.
 */
public class UserDetailRequest implements Serializable {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("dob")
    private String dob;

    @Expose
    @SerializedName("gender")
    private String gender;

    @Expose
    @SerializedName("phone_number")
    private String phone_number;

    @Expose
    @SerializedName("social_id")
    private String social_id;

    @Expose
    @SerializedName("social_profile_pic")
    private String social_profile_pic;

    /**
     * login_type is a primitive int, so it is always written, as 0 when never set; a receiver
     * cannot tell an unset value from a real 0.
     */
    @Expose
    @SerializedName("login_type")
    private int login_type;

    public String getName() {
        return name;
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

    /**
     * dob and gender have setters but no getters, so they are only sent and never read back from
     * this object. dob is plain text in whatever form the caller formats it.
     */
    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getSocial_id() {
        return social_id;
    }

    public void setSocial_id(String social_id) {
        this.social_id = social_id;
    }

    public void setSocial_profile_pic(String social_profile_pic) {
        this.social_profile_pic = social_profile_pic;
    }

    public int getLogin_type() {
        return login_type;
    }

    public void setLogin_type(int login_type) {
        this.login_type = login_type;
    }
}
