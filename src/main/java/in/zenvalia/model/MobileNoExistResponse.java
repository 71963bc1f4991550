/*
 * Carries one flag from the server saying whether a phone number exists. A missing key reads as
 * false, the same as a number that does not exist.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MobileNoExistResponse implements Serializable {

    @Expose
    @SerializedName("is_phone_number_exists")
    private boolean is_phone_number_exists;

    public boolean isIs_phone_number_exists() {
        return is_phone_number_exists;
    }

    public void setIs_phone_number_exists(boolean is_phone_number_exists) {
        this.is_phone_number_exists = is_phone_number_exists;
    }
}
