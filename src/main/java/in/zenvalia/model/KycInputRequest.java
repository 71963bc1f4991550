package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Number and title of one KYC document, sent as a JSON part of the KYC update.
 */
public class KycInputRequest implements Serializable {

    @Expose
    @SerializedName("document_number")
    private String document_number;

    @Expose
    @SerializedName("title")
    private String title;

    public void setDocument_number(String document_number) {
        this.document_number = document_number;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
