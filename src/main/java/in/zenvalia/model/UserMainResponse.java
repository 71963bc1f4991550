/*
 * Gson model for a response whose "user_details" object maps to a UserDetails. It implements
 * Serializable, so it can be put into a Bundle or Intent.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserMainResponse implements Serializable {

    @SerializedName("user_details")
    @Expose
    private UserDetails user_details;

    public UserDetails getUser_details() {
        return user_details;
    }


    public void setUser_details(UserDetails user_details) {
        this.user_details = user_details;
    }

}
