package in.zenvalia.model;

import java.io.Serializable;

/**
 * A row of the more screen: icon and title.
 */
public class MoreOptionsModel implements Serializable {

    private int image;

    private String title;

    public MoreOptionsModel(int image, String title) {
        this.image = image;
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
