/*
 * Wraps one nested address object under the JSON key address_details, so Gson writes it as an
 * object inside that key; the accessors only read and replace that single reference.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressRequest implements Serializable {

    @Expose
    @SerializedName("address_details")
    private AddressBasicRequest addressDetailsObject;

    public AddressBasicRequest getAddressDetailsObject() {
        return addressDetailsObject;
    }

    public void setAddressDetailsObject(AddressBasicRequest addressDetailsObject) {
        this.addressDetailsObject = addressDetailsObject;
    }
}
