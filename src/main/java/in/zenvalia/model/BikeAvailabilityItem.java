/*
 * Carries one flag, booking_allowed, parsed by Gson; as a primitive it reads false when the key is
 * absent, so missing data counts as not allowed.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BikeAvailabilityItem implements Serializable {

    @Expose
    @SerializedName("booking_allowed")
    private boolean booking_allowed;

    public boolean isBooking_allowed() {
        return booking_allowed;
    }

    public void setBooking_allowed(boolean booking_allowed) {
        this.booking_allowed = booking_allowed;
    }
}
