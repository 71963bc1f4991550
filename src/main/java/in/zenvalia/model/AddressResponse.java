/*
 * Holds the address entries Gson reads from the address_details array; the list starts empty, so a
 * reply without that key gives an empty list rather than null.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressResponse implements Serializable {

    @Expose
    @SerializedName("address_details")
    private ArrayList<AddressDetails> address_details = new ArrayList<>();

    public AddressResponse() {
    }

    public ArrayList<AddressDetails> getAddress_details() {
        return address_details;
    }

    public void setAddress_details(ArrayList<AddressDetails> address_details) {
        this.address_details = address_details;
    }
}
