/*
 * Holds the about-us content that Gson reads from JSON under the keys title, body and icon. There
 * are no setters, so the values come only from parsing, and Serializable lets the object travel
 * whole between screens.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The about-us text with its title and logo URL.
 */
public class AboutUsItem implements Serializable {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("body")
    private String body;

    @Expose
    @SerializedName("icon")
    private String icon;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getIcon() {
        return icon;
    }
}
