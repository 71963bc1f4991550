/*
 * Holds one identity document as a server describes it, together with images picked on the device.
 * Gson fills the annotated fields from JSON keys. The transient Uri and Bitmap fields are skipped
 * by Java serialization and by a default Gson, so they start null and only their setters fill
 * them.
 */
package in.zenvalia.model;

import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KycDocumentItem implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("title")
    private String title = "";
    @Expose
    @SerializedName("sub_title")
    private String sub_title;
    @Expose
    @SerializedName("front_document")
    private String front_document;
    @Expose
    @SerializedName("back_document")
    private String back_document;
    @Expose
    @SerializedName("document_number")
    private String document_number;
    /**
     * Primitive, so a missing key leaves it false, the same as an explicit false.
     */
    @Expose
    @SerializedName("is_document_verified")
    private boolean is_document_verified;

    /**
     * Images picked on the device. Transient, so neither Gson nor Java serialization touches
     * them (Bitmap and Uri are not Serializable).
     */
    private transient Uri documentFrontUri;
    /**
     * Each side keeps its Uri and its Bitmap separately. Setting one never updates the other, so
     * callers keep the pair in step themselves.
     */
    private transient Bitmap documentFrontBitmap;
    private transient Uri documentBackUri;
    private transient Bitmap documentBackBitmap;

    public Uri getDocumentFrontUri() {
        return documentFrontUri;
    }

    public void setDocumentFrontUri(Uri documentFrontUri) {
        this.documentFrontUri = documentFrontUri;
    }

    public Bitmap getDocumentFrontBitmap() {
        return documentFrontBitmap;
    }

    public void setDocumentFrontBitmap(Bitmap documentFrontBitmap) {
        this.documentFrontBitmap = documentFrontBitmap;
    }

    public Uri getDocumentBackUri() {
        return documentBackUri;
    }

    public void setDocumentBackUri(Uri documentBackUri) {
        this.documentBackUri = documentBackUri;
    }

    public Bitmap getDocumentBackBitmap() {
        return documentBackBitmap;
    }

    public void setDocumentBackBitmap(Bitmap documentBackBitmap) {
        this.documentBackBitmap = documentBackBitmap;
    }

    public String getDocumentTitle() {

        // Reads the local documentTitle field, which is separate from the JSON-backed title.
        // setTitle and setDocumentTitle never affect each other.
        return documentTitle;
    }

    public void setDocumentTitle(String documentTitle) {
        this.documentTitle = documentTitle;
    }

    /**
     * Client-side label and type with no JSON key.
     */
    private String documentTitle;
    private String documentType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getFront_document() {
        return front_document;
    }

    public void setFront_document(String front_document) {
        this.front_document = front_document;
    }

    public String getBack_document() {
        return back_document;
    }

    public void setBack_document(String back_document) {
        this.back_document = back_document;
    }

    public String getDocument_number() {
        return document_number;
    }

    public void setDocument_number(String document_number) {
        this.document_number = document_number;
    }

    public boolean isIs_document_verified() {
        return is_document_verified;
    }

    public void setIs_document_verified(boolean is_document_verified) {
        this.is_document_verified = is_document_verified;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }
}
