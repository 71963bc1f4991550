package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A reason a customer may give for cancelling a booking.
 */
public class CancelReasonResponse implements Serializable {

    @Expose
    @SerializedName("reason")
    private String reason;

    /**
     * Selection in the list on the device.
     */
    private boolean selected;

    public String getReason() {
        return reason;
    }

    public boolean isSelected() {
        return selected;
    }
}
