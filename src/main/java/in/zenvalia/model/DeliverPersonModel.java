package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The person who delivers or picks up the bike for a booking.
 */
public class DeliverPersonModel implements Serializable {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("phone_number")
    private String phone_number;

    public String getName() {
        return name;
    }

    public String getPhone_number() {
        return phone_number;
    }
}
