/*
 * Holds one notification as Gson reads it from JSON; its five fields are read-only strings under
 * their JSON keys.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A notification to the user, usually about a booking (type says which event).
 */
public class NotificationItem implements Serializable {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("body")
    private String body;

    /**
     * created_on stays raw text; parsing or formatting it for display is left to the caller.
     */
    @Expose
    @SerializedName("created_on")
    private String created_on;

    /**
     * type is free text; any branching on the kind of event happens in the caller, which compares
     * it against strings that are not defined here.
     */
    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("booking_id")
    private String booking_id;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCreated_on() {
        return created_on;
    }

    public String getType() {
        return type;
    }

    public String getBooking_id() {
        return booking_id;
    }
}
