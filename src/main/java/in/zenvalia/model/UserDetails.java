/*
 * Holds the signed-in user as Gson reads it. Every scalar field is read-only after parsing, and
 * only the address list can be replaced. Because the fields carry @Expose and the class is
 * Serializable, the same object can be written back to JSON and read again later.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The signed-in user as the server returns it; the app keeps a Gson copy in its preferences.
 */
public class UserDetails implements Serializable {

    @Expose
    @SerializedName("user_id")
    private String user_id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("phone_number")
    private String phone_number;

    @Expose
    @SerializedName("dob")
    private String dob;

    @Expose
    @SerializedName("gender")
    private String gender;

    @Expose
    @SerializedName("profile_pic")
    private String profile_pic;

    @Expose
    @SerializedName("social_id")
    private String social_id;

    /**
     * A primitive flag, so a reply without is_kyc_verified parses as false, the same as an
     * unverified user.
     */
    @Expose
    @SerializedName("is_kyc_verified")
    private boolean is_kyc_verified;

    /**
     * Starts as an empty list, so a reply without address_details gives no null; an explicit JSON
     * null would still replace it.
     */
    @Expose
    @SerializedName("address_details")
    private ArrayList<AddressDetails> address_details = new ArrayList<>();

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public String getSocial_id() {
        return social_id;
    }

    public boolean isIs_kyc_verified() {
        return is_kyc_verified;
    }

    public ArrayList<AddressDetails> getAddress_details() {
        return address_details;
    }

    /**
     * Replaces the list reference outright; passing null undoes the empty-list default, and
     * getAddress_details then returns null.
     */
    public void setAddress_details(ArrayList<AddressDetails> address_details) {
        this.address_details = address_details;
    }
}
