package in.zenvalia.model;

import java.io.Serializable;

/**
 * A sort choice of the bike list: label, sort key and whether it is chosen.
 */
public class SortModel implements Serializable {

    private String title;

    private String type;

    private boolean selected;

    public SortModel(String title, String type, boolean selected) {
        this.title = title;
        this.type = type;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
