/*
 * Gson fills both strings and there are no setters. value is a String, so any number the server
 * sends as text comes through unchanged.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One name/value attribute of a bike.
 */
public class BikeAttributes implements Serializable {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("value")
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
