/*
 * Receives the full price breakdown of a booking from JSON: Gson fills each field from its
 * snake_case key, and every accessor only reads or overwrites that field. The fields cover base
 * and payable totals, distance and time charges, post-ride charges, amounts paid and due,
 * discount, coupon and wallet data, gateway values and a map of extra string parameters. Nothing
 * here adds the parts up or checks that they agree, so any figure a caller shows is exactly what
 * the JSON carried. Most charge fields start at "0", which keeps them non-null when a key is left
 * out.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Gson reads and writes the fields directly, so the get… and isIs_… names do not shape the JSON,
 * and field declaration order does not matter. No serialVersionUID is declared, so Java derives
 * one from the class shape, and any added or renamed field changes it.
 */
public class PriceDetailsResponse implements Serializable {
    /**
     * payment_method, payment_mode and final_payment_mode are three separate keys with no
     * initializer; each is null until the JSON or a setter fills it, and none is derived from
     * another.
     */
    @SerializedName("payment_method")
    @Expose
    private String payment_method;
    @SerializedName("total_booking_time")
    @Expose
    private String total_booking_time;
    /**
     * you_saved has no initializer, unlike the charge fields that follow, so it is null when the
     * key is absent.
     */
    @SerializedName("you_saved")
    @Expose
    private String you_saved;
    /**
     * A "0" default survives only when the key is missing; an explicit JSON null replaces it with
     * null. Example: from {"total":"1200"}, total becomes "1200" while total_payable and
     * delivery_fee keep "0".
     */
    @SerializedName("total_payable")
    @Expose
    private String total_payable = "0";
    @SerializedName("delivery_fee")
    @Expose
    private String delivery_fee = "0";
    @SerializedName("total_km")
    @Expose
    private String total_km = "0";
    @SerializedName("extra_km_charges")
    @Expose
    private String extra_km_charges = "0";
    @SerializedName("refundable_security_deposit")
    @Expose
    private String refundable_security_deposit = "0";
    @SerializedName("total")
    @Expose
    private String total = "0";
    @SerializedName("processing_fee")
    @Expose
    private String processing_fee = "0";
    @SerializedName("bike_model")
    @Expose
    private String bike_model;
    @SerializedName("payment_mode")
    @Expose
    private String payment_mode;
    /**
     * discounted_price and is_discount_applied arrive as separate keys: a false flag leaves any
     * price in place, and discounted_price is null when its key is absent.
     */
    @SerializedName("discounted_price")
    @Expose
    private String discounted_price;
    @SerializedName("is_discount_applied")
    @Expose
    private boolean is_discount_applied;
    /**
     * api_key, like razorpay_order_id and id further down, has no initializer and stays null until
     * the JSON or a setter supplies it.
     */
    @SerializedName("api_key")
    @Expose
    private String api_key;
    @SerializedName("final_payment_mode")
    @Expose
    private String final_payment_mode;
    /**
     * final_payment_done is primitive, so it reads false both when the key is absent and when the
     * JSON sends null.
     */
    @SerializedName("final_payment_done")
    @Expose
    private boolean final_payment_done;
    @SerializedName("final_amount_paid")
    @Expose
    private String final_amount_paid = "0";
    @SerializedName("final_processing_fee")
    @Expose
    private String final_processing_fee = "0";
    @SerializedName("total_paid_amount")
    @Expose
    private String total_paid_amount = "0";
    /**
     * late_charges through extended_km_charges, together with amount_due and amount_paid, each
     * come from their own key with a "0" fallback; no sum or difference among them is computed
     * here.
     */
    @SerializedName("late_charges")
    @Expose
    private String late_charges = "0";
    @SerializedName("extended_ride_charges")
    @Expose
    private String extended_ride_charges = "0";
    @SerializedName("accident_charges")
    @Expose
    private String accident_charges = "0";
    @SerializedName("late_drop_fee")
    @Expose
    private String late_drop_fee = "0";
    @SerializedName("extended_km_charges")
    @Expose
    private String extended_km_charges = "0";
    @SerializedName("amount_due")
    @Expose
    private String amount_due = "0";
    @SerializedName("amount_paid")
    @Expose
    private String amount_paid = "0";
    /**
     * is_amount_due is read from its own key, not derived from amount_due, so the object holds
     * amount_due "150" with the flag false if the JSON says so.
     */
    @SerializedName("is_amount_due")
    @Expose
    private boolean is_amount_due;
    @SerializedName("razorpay_order_id")
    @Expose
    private String razorpay_order_id;
    /**
     * Starts as an empty map, so an absent key gives an empty map rather than null.
     */
    @SerializedName("params")
    @Expose
    private HashMap<String, String> params = new HashMap<>();

    /**
     * Declared after the map but mapped like every other field, since Gson matches keys by name in
     * any order.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("is_prod")
    @Expose
    private boolean is_prod;

    @SerializedName("is_sun_or_rain_cover")
    @Expose
    private boolean is_sun_or_rain_cover;

    /**
     * return_delivery_fee starts at "0" here, as it does in PaymentSummeryResponse.
     */
    @SerializedName("return_delivery_fee")
    @Expose
    private String return_delivery_fee = "0";

    /**
     * coupon_code has no initializer, so it is null when absent, unlike the empty-text start the
     * same key has in PaymentDetailsRequest; copying this value there replaces that empty text
     * with null.
     */
    @SerializedName("coupon_code")
    @Expose
    private String coupon_code;

    @SerializedName("is_coupon")
    @Expose
    private boolean is_coupon;

    @SerializedName("coupon_amount")
    @Expose
    private String coupon_amount = "0";

    /**
     * The explicit false is the same value a primitive boolean holds by default.
     */
    @SerializedName("is_wallet")
    @Expose
    private boolean is_wallet = false;

    @SerializedName("wallet_amount")
    @Expose
    private String wallet_amount = "0";

    @SerializedName("surge_price")
    @Expose
    private String surge_price = "0";

    @SerializedName("season_charges")
    @Expose
    private String season_charges = "0";
    @SerializedName("night_charges")
    @Expose
    private String night_charges = "0";

    /**
     * Starts as empty text rather than the "0" used by the charge fields above.
     */
    @SerializedName("slab_total_km")
    @Expose
    private String slab_total_km = "";

    /**
     * Accessors pass values through unchanged: a getter returns the stored text, and a setter
     * stores its argument, null or non-numeric text included, with no check.
     */
    public String getSeason_charges() {
        return season_charges;
    }

    public void setSeason_charges(String season_charges) {
        this.season_charges = season_charges;
    }

    public String getNight_charges() {
        return night_charges;
    }

    public void setNight_charges(String night_charges) {
        this.night_charges = night_charges;
    }

    public String getExtra_km_charges() {
        return extra_km_charges;
    }

    public void setExtra_km_charges(String extra_km_charges) {
        this.extra_km_charges = extra_km_charges;
    }


    public String getTotal_km() {
        return total_km;
    }

    public void setTotal_km(String total_km) {
        this.total_km = total_km;
    }

    public String getFinal_payment_mode() {
        return final_payment_mode;
    }

    public void setFinal_payment_mode(String final_payment_mode) {
        this.final_payment_mode = final_payment_mode;
    }

    public boolean isFinal_payment_done() {
        return final_payment_done;
    }

    public void setFinal_payment_done(boolean final_payment_done) {
        this.final_payment_done = final_payment_done;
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

    public String getTotal_paid_amount() {
        return total_paid_amount;
    }

    public void setTotal_paid_amount(String total_paid_amount) {
        this.total_paid_amount = total_paid_amount;
    }

    public String getBike_model() {
        return bike_model;
    }

    public void setBike_model(String bike_model) {
        this.bike_model = bike_model;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getDelivery_fee() {
        return delivery_fee;
    }

    public void setDelivery_fee(String delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public String getProcessing_fee() {
        return processing_fee;
    }

    public void setProcessing_fee(String processing_fee) {
        this.processing_fee = processing_fee;
    }

    public String getTotal_payable() {
        return total_payable;
    }

    public void setTotal_payable(String total_payable) {
        this.total_payable = total_payable;
    }

    public String getRefundable_security_deposit() {
        return refundable_security_deposit;
    }

    public void setRefundable_security_deposit(String refundable_security_deposit) {
        this.refundable_security_deposit = refundable_security_deposit;
    }

    public String getYou_saved() {
        return you_saved;
    }

    public void setYou_saved(String you_saved) {
        this.you_saved = you_saved;
    }

    public String getTotal_booking_time() {
        return total_booking_time;
    }

    public void setTotal_booking_time(String total_booking_time) {
        this.total_booking_time = total_booking_time;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public String getAccident_charges() {
        return accident_charges;
    }

    public void setAccident_charges(String accident_charges) {
        this.accident_charges = accident_charges;
    }

    public String getLate_charges() {
        return late_charges;
    }

    public void setLate_charges(String late_charges) {
        this.late_charges = late_charges;
    }

    public String getExtended_ride_charges() {
        return extended_ride_charges;
    }

    public void setExtended_ride_charges(String extended_ride_charges) {
        this.extended_ride_charges = extended_ride_charges;
    }

    public String getLate_drop_fee() {
        return late_drop_fee;
    }

    public void setLate_drop_fee(String late_drop_fee) {
        this.late_drop_fee = late_drop_fee;
    }

    public String getExtended_km_charges() {
        return extended_km_charges;
    }

    public void setExtended_km_charges(String extended_km_charges) {
        this.extended_km_charges = extended_km_charges;
    }

    public String getAmount_due() {
        return amount_due;
    }

    public void setAmount_due(String amount_due) {
        this.amount_due = amount_due;
    }

    public String getAmount_paid() {
        return amount_paid;
    }

    public void setAmount_paid(String amount_paid) {
        this.amount_paid = amount_paid;
    }

    public boolean isIs_amount_due() {
        return is_amount_due;
    }

    public void setIs_amount_due(boolean is_amount_due) {
        this.is_amount_due = is_amount_due;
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

    /**
     * Returns the stored map itself, not a copy, so entries a caller adds or removes change this
     * object and what Gson later writes.
     */
    public HashMap<String, String> getParams() {
        return params;
    }

    /**
     * Stores the given reference; passing null makes getParams return null and drops the key from
     * Gson's default output.
     */
    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public boolean isIs_prod() {
        return is_prod;
    }

    public void setIs_prod(boolean is_prod) {
        this.is_prod = is_prod;
    }

    public boolean isIs_discount_applied() {
        return is_discount_applied;
    }

    public void setIs_discount_applied(boolean is_discount_applied) {
        this.is_discount_applied = is_discount_applied;
    }

    public String getDiscounted_price() {
        return discounted_price;
    }

    public void setDiscounted_price(String discounted_price) {
        this.discounted_price = discounted_price;
    }

    public boolean isIs_sun_or_rain_cover() {
        return is_sun_or_rain_cover;
    }

    public void setIs_sun_or_rain_cover(boolean is_sun_or_rain_cover) {
        this.is_sun_or_rain_cover = is_sun_or_rain_cover;
    }

    public String getReturn_delivery_fee() {
        return return_delivery_fee;
    }

    public void setReturn_delivery_fee(String return_delivery_fee) {
        this.return_delivery_fee = return_delivery_fee;
    }

    public boolean isIs_coupon() {
        return is_coupon;
    }

    public void setIs_coupon(boolean is_coupon) {
        this.is_coupon = is_coupon;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public boolean isIs_wallet() {
        return is_wallet;
    }

    public void setIs_wallet(boolean is_wallet) {
        this.is_wallet = is_wallet;
    }

    public String getWallet_amount() {
        return wallet_amount;
    }

    public void setWallet_amount(String wallet_amount) {
        this.wallet_amount = wallet_amount;
    }

    public String getSurge_price() {
        return surge_price;
    }

    public void setSurge_price(String surge_price) {
        this.surge_price = surge_price;
    }

    public String getSlab_total_km() {
        return slab_total_km;
    }

    public void setSlab_total_km(String slab_total_km) {
        this.slab_total_km = slab_total_km;
    }
}
