/*
 * Pairs a tip's display number with its text; both are set once in the constructor and only read
 * afterwards, and neither has any JSON mapping.
 */
package in.zenvalia.model;

import java.io.Serializable;

/**
 * A numbered safety tip shown during a ride.
 */
public class SafetyTipItem implements Serializable {

    private String number;

    private String text;

    public SafetyTipItem(String number, String text) {
        this.number = number;
        this.text = text;
    }

    public String getNumber() {
        return number;
    }

    public String getText() {
        return text;
    }
}
