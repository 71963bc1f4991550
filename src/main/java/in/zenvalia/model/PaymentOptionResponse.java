/*
 * Receives payment options from JSON through Gson: a list of PaymentTypeItem entries, a separate
 * wallet entry and the current balance as text.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PaymentOptionResponse implements Serializable {
    /**
     * Starts as an empty list, so a missing key gives no options instead of null; the getter
     * returns this same list, not a copy.
     */
    @SerializedName("payment_options")
    @Expose
    private ArrayList<PaymentTypeItem> payment_options = new ArrayList<>();
    @SerializedName("current_balance")
    @Expose
    private String current_balance;

    @SerializedName("wallet")
    @Expose
    private PaymentTypeItem wallet;

    public ArrayList<PaymentTypeItem> getPayment_options() {
        return payment_options;
    }

    public void setPayment_options(ArrayList<PaymentTypeItem> payment_options) {
        this.payment_options = payment_options;
    }

    public String getCurrent_balance() {
        return current_balance;
    }

    public void setCurrent_balance(String current_balance) {
        this.current_balance = current_balance;
    }

    public PaymentTypeItem getWallet() {
        return wallet;
    }

    public void setWallet(PaymentTypeItem wallet) {
        this.wallet = wallet;
    }
}
