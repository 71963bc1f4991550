/*
 * Holds the values of one booking payment as a plain Gson-mapped object: each field is bound to a
 * snake_case JSON key by @SerializedName, and every accessor only reads or overwrites its field,
 * with no parsing, validation or arithmetic. Amounts, distances and the booking time are all kept
 * as text, so any sum or comparison has to be done by the code that fills or reads this object.
 * Fields can be set in any order, and both Gson and Java serialization read the fields directly
 * rather than through the accessors.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentDetailsRequest implements Serializable {
    @SerializedName("total_booking_time")
    @Expose
    private String total_booking_time;
    @SerializedName("payment_mode")
    @Expose
    private String payment_mode;
    @SerializedName("total_payable")
    @Expose
    private String total_payable;
    @SerializedName("delivery_fee")
    @Expose
    private String delivery_fee;
    @SerializedName("total_km")
    @Expose
    private String total_km;
    @SerializedName("extra_km_charges")
    @Expose
    private String extra_km_charges;
    @SerializedName("total")
    @Expose
    private String total;
    @SerializedName("razorpay_payment_id")
    @Expose
    private String razorpay_payment_id;
    @SerializedName("processing_fee")
    @Expose
    private String processing_fee;
    @SerializedName("razorpay_signature")
    @Expose
    private String razorpay_signature;
    @SerializedName("razorpay_order_id")
    @Expose
    private String razorpay_order_id;
    @SerializedName("transaction_id")
    @Expose
    private String transaction_id;
    @SerializedName("season_charges")
    @Expose
    private String season_charges;
    @SerializedName("night_charges")
    @Expose
    private String night_charges;
    /**
     * A primitive flag starts false and cannot be null; Gson keeps the initial value when the key
     * is absent and also when the JSON sends null for it.
     */
    @SerializedName("is_wallet")
    @Expose
    private boolean is_wallet = false;
    /**
     * Gson builds the object through the implicit no-argument constructor, so this "0" survives
     * when the key is missing and an unset wallet amount goes out as "0"; an explicit JSON null
     * still replaces it with null.
     */
    @SerializedName("wallet_amount")
    @Expose
    private String wallet_amount = "0";
    @SerializedName("coupon_code")
    @Expose
    private String coupon_code = "";
    @SerializedName("is_coupon")
    @Expose
    private boolean is_coupon = false;
    @SerializedName("coupon_amount")
    @Expose
    private String coupon_amount = "0";
    @SerializedName("is_sun_or_rain_cover")
    @Expose
    private boolean is_sun_or_rain_cover;
    @SerializedName("surge_price")
    @Expose
    private String surge_price = "0";

    public String getSeason_charges() {
        return season_charges;
    }

    /**
     * Setters store the argument as given, null included, so passing null removes the key from
     * Gson's default output even for fields that began with a default.
     */
    public void setSeason_charges(String season_charges) {
        this.season_charges = season_charges;
    }

    public String getNight_charges() {
        return night_charges;
    }

    public void setNight_charges(String night_charges) {
        this.night_charges = night_charges;
    }

    /**
     * Declared among the accessors, yet mapped like any other field, since Gson does not depend on
     * declaration order; it starts as empty text, not the "0" given to wallet_amount,
     * coupon_amount and surge_price.
     */
    @SerializedName("slab_total_km")
    @Expose
    private String slab_total_km = "";

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotal_booking_time() {
        return total_booking_time;
    }

    public void setTotal_booking_time(String total_booking_time) {
        this.total_booking_time = total_booking_time;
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

    public String getRazorpay_payment_id() {
        return razorpay_payment_id;
    }

    public void setRazorpay_payment_id(String razorpay_payment_id) {
        this.razorpay_payment_id = razorpay_payment_id;
    }

    public String getRazorpay_signature() {
        return razorpay_signature;
    }

    public void setRazorpay_signature(String razorpay_signature) {
        this.razorpay_signature = razorpay_signature;
    }

    public String getRazorpay_order_id() {
        return razorpay_order_id;
    }

    public void setRazorpay_order_id(String razorpay_order_id) {
        this.razorpay_order_id = razorpay_order_id;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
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

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public boolean isIs_coupon() {
        return is_coupon;
    }

    public void setIs_coupon(boolean is_coupon) {
        this.is_coupon = is_coupon;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public boolean isIs_sun_or_rain_cover() {
        return is_sun_or_rain_cover;
    }

    public void setIs_sun_or_rain_cover(boolean is_sun_or_rain_cover) {
        this.is_sun_or_rain_cover = is_sun_or_rain_cover;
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
