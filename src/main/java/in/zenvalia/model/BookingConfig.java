/*
 * Reads cancellation_charges from JSON as a float; when the key is missing the value stays 0,
 * which cannot be told apart from a sent zero.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookingConfig implements Serializable {

    @Expose
    @SerializedName("cancellation_charges")
    private float cancellation_charges;

    public float getCancellation_charges() {
        return cancellation_charges;
    }

    public void setCancellation_charges(float cancellation_charges) {
        this.cancellation_charges = cancellation_charges;
    }
}
