package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A notice a station shows before booking (title and an HTML message), shown while is_active.
 */
public class AlertInfoItem implements Serializable {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("is_active")
    private boolean is_active;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public boolean isIs_active() {
        return is_active;
    }
}
