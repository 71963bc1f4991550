/*
 * Gson reads each group as a title plus a list of BikeAttributes name/value pairs; neither field
 * can be changed after parsing.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A titled group ("Features", "Specifications") of a bike's attributes.
 */
public class BikeAttributeModel implements Serializable {

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Starts as an empty list, so a group whose JSON lacks attributes gives an empty list, not
     * null.
     */
    @Expose
    @SerializedName("attributes")
    private ArrayList<BikeAttributes> attributes = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public ArrayList<BikeAttributes> getAttributes() {
        return attributes;
    }
}
