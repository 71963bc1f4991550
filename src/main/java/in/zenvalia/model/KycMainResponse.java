/*
 * Wraps the kyc_details array of KycItem entries from a JSON response.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class KycMainResponse implements Serializable {

    @Expose
    @SerializedName("kyc_details")
    private ArrayList<KycItem> kycDetails = new ArrayList<>();

    public ArrayList<KycItem> getKycDetails() {
        return kycDetails;
    }

    public void setKycDetails(ArrayList<KycItem> kycDetails) {
        this.kycDetails = kycDetails;
    }
}
