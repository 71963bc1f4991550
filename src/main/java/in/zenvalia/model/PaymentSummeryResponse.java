/*
 * Maps a JSON payment summary into fields that Gson fills by key: the payable amount, a gateway
 * order id and key, a status, a production flag, a map of extra string parameters, and wallet
 * details. The accessors only read or replace fields, so nothing is computed or checked here, and
 * every amount stays as text for the caller to parse.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Gson maps the fields, not the accessors, so the isIs_… getter names do not affect the JSON keys.
 */
public class PaymentSummeryResponse implements Serializable {
    @SerializedName("payment_method")
    @Expose
    private String payment_method;
    @SerializedName("total_payable")
    @Expose
    private String total_payable;
    @SerializedName("razorpay_order_id")
    @Expose
    private String razorpay_order_id;
    @SerializedName("api_key")
    @Expose
    private String api_key;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Primitive flags read false when the key is absent or null.
     */
    @SerializedName("is_prod")
    @Expose
    private boolean is_prod;
    /**
     * Starts as an empty map, so a missing key yields an empty map; getParams returns this same
     * map, so a caller's put changes the object, and setParams can replace it with null.
     */
    @SerializedName("params")
    @Expose
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Fallbacks differ: wallet_amount starts as empty text and amount_due and return_delivery_fee
     * as "0", while processing_fee and total_payable have none and stay null when their keys are
     * absent.
     */
    @SerializedName("wallet_amount")
    @Expose
    private String wallet_amount = "";
    @SerializedName("is_wallet")
    @Expose
    private boolean is_wallet = false;
    @SerializedName("amount_due")
    @Expose
    private String amount_due= "0";
    @SerializedName("processing_fee")
    @Expose
    private String processing_fee;
    @SerializedName("return_delivery_fee")
    @Expose
    private String return_delivery_fee = "0";

    public String getAmount_due() {
        return amount_due;
    }

    public void setAmount_due(String amount_due) {
        this.amount_due = amount_due;
    }

    public String getProcessing_fee() {
        return processing_fee;
    }

    public void setProcessing_fee(String processing_fee) {
        this.processing_fee = processing_fee;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public String getTotal_payable() {
        return total_payable;
    }

    public void setTotal_payable(String total_payable) {
        this.total_payable = total_payable;
    }

    public String getRazorpay_order_id() {
        return razorpay_order_id;
    }

    public void setRazorpay_order_id(String razorpay_order_id) {
        this.razorpay_order_id = razorpay_order_id;
    }

    public String getApi_key() {
        return api_key;
    }

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isIs_prod() {
        return is_prod;
    }

    public void setIs_prod(boolean is_prod) {
        this.is_prod = is_prod;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public String getWallet_amount() {
        return wallet_amount;
    }

    public void setWallet_amount(String wallet_amount) {
        this.wallet_amount = wallet_amount;
    }

    public boolean isIs_wallet() {
        return is_wallet;
    }

    public void setIs_wallet(boolean is_wallet) {
        this.is_wallet = is_wallet;
    }

    public String getReturn_delivery_fee() {
        return return_delivery_fee;
    }

    public void setReturn_delivery_fee(String return_delivery_fee) {
        this.return_delivery_fee = return_delivery_fee;
    }
}
