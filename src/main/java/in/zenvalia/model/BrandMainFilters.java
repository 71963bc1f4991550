/*
 * Two-level filter model: each BrandMainFilters holds its choices as BrandFilters. Every field at
 * both levels has @Expose and a getter and setter, so Gson can read and write the whole tree. The
 * parent's selected and text are separate from the children's selected flags, and nothing here
 * keeps them in step, so code that ticks a choice also has to update the parent.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A bike filter: its label, the query key (filter_type) it sets, the chosen text and its choices.
 */
public class BrandMainFilters implements Serializable {

    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("filter_type")
    private String filter_type;

    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("selected")
    private boolean selected;

    /**
     * Starts as an empty list, so a filter whose JSON has no filters array still gives a non-null
     * list.
     */
    @Expose
    @SerializedName("filters")
    private ArrayList<BrandFilters> filters = new ArrayList<>();

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getFilter_type() {
        return filter_type;
    }

    public void setFilter_type(String filter_type) {
        this.filter_type = filter_type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<BrandFilters> getFilters() {
        return filters;
    }

    /**
     * Replaces the list reference itself, so a list handed out earlier by getFilters still points
     * at the old choices.
     */
    public void setFilters(ArrayList<BrandFilters> filters) {
        this.filters = filters;
    }
}
