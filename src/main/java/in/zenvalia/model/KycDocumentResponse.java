/*
 * Groups KYC documents by kind: a flag plus four KycDocumentItem slots that Gson fills from nested
 * JSON objects. A slot whose key is absent stays null, so callers check each getter's result
 * before use.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KycDocumentResponse implements Serializable {

    @Expose
    @SerializedName("is_driving_licence")
    private boolean is_driving_licence = false;

    public boolean isIs_driving_licence() {
        return is_driving_licence;
    }

    public void setIs_driving_licence(boolean is_driving_licence) {
        this.is_driving_licence = is_driving_licence;
    }

    /**
     * Parsed independently of is_driving_licence. Nothing here ties the flag to whether this
     * object is present.
     */
    @Expose
    @SerializedName("driving_licence")
    private KycDocumentItem driving_licence;

    @Expose
    @SerializedName("aadhaar_card")
    private KycDocumentItem aadhaar_card;

    @Expose
    @SerializedName("government_id")
    private KycDocumentItem government_id;

    @Expose
    @SerializedName("other")
    private KycDocumentItem other;

    public KycDocumentItem getDriving_licence() {
        return driving_licence;
    }

    public void setDriving_licence(KycDocumentItem driving_licence) {
        this.driving_licence = driving_licence;
    }

    public KycDocumentItem getAadhaar_card() {
        return aadhaar_card;
    }

    public void setAadhaar_card(KycDocumentItem aadhaar_card) {
        this.aadhaar_card = aadhaar_card;
    }

    public KycDocumentItem getGovernment_id() {
        return government_id;
    }

    public void setGovernment_id(KycDocumentItem government_id) {
        this.government_id = government_id;
    }

    public KycDocumentItem getOther() {
        return other;
    }

    public void setOther(KycDocumentItem other) {
        this.other = other;
    }
}
