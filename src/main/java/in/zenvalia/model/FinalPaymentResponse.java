/*
 * Describes the outcome of a final payment as Gson reads it: an id, a done flag, the payment mode,
 * a transaction id, and the amount paid and processing fee. All values are plain fields with
 * direct accessors and no checks, so they hold exactly what the reply contained.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FinalPaymentResponse implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Primitive flag; a reply without this key leaves it false, the same as an explicit false.
     */
    @Expose
    @SerializedName("final_payment_done")
    private boolean final_payment_done;

    /**
     * The mode is the raw string sent; no set of allowed values is checked here.
     */
    @Expose
    @SerializedName("final_payment_mode")
    private String final_payment_mode;

    @Expose
    @SerializedName("transaction_id")
    private String transaction_id;

    /**
     * Amount and fee arrive as strings rather than numbers, so callers must parse them before any
     * arithmetic, and an absent key leaves null.
     */
    @Expose
    @SerializedName("final_amount_paid")
    private String final_amount_paid;

    @Expose
    @SerializedName("final_processing_fee")
    private String final_processing_fee;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isFinal_payment_done() {
        return final_payment_done;
    }

    public void setFinal_payment_done(boolean final_payment_done) {
        this.final_payment_done = final_payment_done;
    }

    public String getFinal_payment_mode() {
        return final_payment_mode;
    }

    public void setFinal_payment_mode(String final_payment_mode) {
        this.final_payment_mode = final_payment_mode;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getFinal_amount_paid() {
        return final_amount_paid;
    }

    public void setFinal_amount_paid(String final_amount_paid) {
        this.final_amount_paid = final_amount_paid;
    }

    public String getFinal_processing_fee() {
        return final_processing_fee;
    }

    public void setFinal_processing_fee(String final_processing_fee) {
        this.final_processing_fee = final_processing_fee;
    }
}
