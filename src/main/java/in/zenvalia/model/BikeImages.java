/*
 * Each picture URL is wrapped in its own object, so a list of these maps to a JSON array of
 * {"picture": ...} objects.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One picture (URL) of a bike.
 */
public class BikeImages implements Serializable {

    @Expose
    @SerializedName("picture")
    private String picture;

    public String getPicture() {
        return picture;
    }
}
