/*
 * Carries the fields of one server response: a numeric user id, a token, login and profile flags,
 * support and emergency contact values, nested user details and login-type data. Gson fills every
 * annotated field by its @SerializedName key. Ints and booleans fall back to 0 and false when a
 * key is missing; strings and user_details fall back to null. The class only stores and returns
 * values and makes no checks.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OtpResponse implements Serializable {

    /**
     * Two accessor pairs touch this one field: getId/setId and getUser_id/setUser_id. A write
     * through either pair is seen by both; for example, setId(7) makes getUser_id() return 7.
     */
    @Expose
    @SerializedName("user_id")
    private int user_id;

    @Expose
    @SerializedName("is_first_time_login")
    private boolean is_first_time_login;

    public boolean isIs_first_time_login() {
        return is_first_time_login;
    }

    public void setIs_first_time_login(boolean is_first_time_login) {
        this.is_first_time_login = is_first_time_login;
    }

    @Expose
    @SerializedName("phone_number")
    private String phone_number;
    @Expose
    @SerializedName("last_login")
    private String last_login;

    @Expose
    @SerializedName("is_profile_created")
    private boolean is_profile_created;

    /**
     * A plain int with no meaning attached here. A missing key gives 0, which callers cannot tell
     * from a 0 that was sent.
     */
    @Expose
    @SerializedName("status")
    private int status;

    /**
     * Stored exactly as received. Nothing here checks, trims or expires it.
     */
    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("call_center_number")
    private String call_center_number;

    public String getSupport_email() {
        return support_email;
    }

    public void setSupport_email(String support_email) {
        this.support_email = support_email;
    }

    /**
     * Declared after its accessors. support_email and customer_support_email are separate keys and
     * fields, and neither getter falls back to the other.
     */
    @Expose
    @SerializedName("support_email")
    private String support_email;

    @Expose
    @SerializedName("customer_support")
    private String customer_support;

    /**
     * A string, so a leading plus sign or zeros in the sent text are kept.
     */
    @Expose
    @SerializedName("ambulance_number")
    private String ambulance_number;

    @Expose
    @SerializedName("customer_support_email")
    private String customer_support_email;

    @Expose
    @SerializedName("user_details")
    private UserDetails user_details;

    @Expose
    @SerializedName("app_type")
    private String app_type;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getId() {
        return user_id;
    }

    public void setId(int user_id) {
        this.user_id = user_id;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getLast_login() {
        return last_login;
    }

    public void setLast_login(String last_login) {
        this.last_login = last_login;
    }

    public boolean isIs_profile_created() {
        return is_profile_created;
    }

    public void setIs_profile_created(boolean is_profile_created) {
        this.is_profile_created = is_profile_created;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getCall_center_number() {
        return call_center_number;
    }

    public void setCall_center_number(String call_center_number) {
        this.call_center_number = call_center_number;
    }

    public String getCustomer_support() {
        return customer_support;
    }

    public void setCustomer_support(String customer_support) {
        this.customer_support = customer_support;
    }

    public String getAmbulance_number() {
        return ambulance_number;
    }

    public void setAmbulance_number(String ambulance_number) {
        this.ambulance_number = ambulance_number;
    }

    public String getCustomer_support_email() {
        return customer_support_email;
    }

    public void setCustomer_support_email(String customer_support_email) {
        this.customer_support_email = customer_support_email;
    }

    public UserDetails getUser_details() {
        return user_details;
    }

    public void setUser_details(UserDetails user_details) {
        this.user_details = user_details;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public int getLogin_type() {
        return login_type;
    }

    public void setLogin_type(int login_type) {
        this.login_type = login_type;
    }

    /**
     * An int code with no meaning attached here. A missing key reads as 0.
     */
    @Expose
    @SerializedName("login_type")
    private int login_type;

    public String getSocial_id() {
        return social_id;
    }

    public void setSocial_id(String social_id) {
        this.social_id = social_id;
    }

    /**
     * Null when the key is absent, as with the other strings.
     */
    @Expose
    @SerializedName("social_id")
    private String social_id;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Separate from support_email and customer_support_email. It is null when the key is missing.
     */
    @Expose
    @SerializedName("email")
    private String email;


}
