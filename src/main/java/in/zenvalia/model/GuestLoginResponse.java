/*
 * Holds what a guest login reply returns: a token plus a customer support contact, an ambulance
 * number and a support email, all as strings mapped by Gson.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GuestLoginResponse implements Serializable {
    /**
     * The token is stored as received; nothing here checks it, and it is null if the reply lacks
     * the key.
     */
    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("customer_support")
    private String customer_support;

    /**
     * Contact values are kept as raw strings, so any formatting or validation of numbers and the
     * email falls to the caller.
     */
    @Expose
    @SerializedName("ambulance_number")
    private String ambulance_number;

    @Expose
    @SerializedName("customer_support_email")
    private String customer_support_email;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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
}
