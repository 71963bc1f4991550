/*
 * Both fields carry @Expose and have setters, so the ticked state parsed from JSON can be changed
 * on the device and written out again by Gson.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One choice inside a bike filter, and whether it is ticked.
 */
public class BrandFilters implements Serializable {

    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("selected")
    private boolean selected;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes only this choice. The parent BrandMainFilters keeps its own selected flag, and this
     * setter does not update it.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
