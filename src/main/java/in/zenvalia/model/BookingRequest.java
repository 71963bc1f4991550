/*
 * Gathers the fields of a booking for Gson to send: bike and customer ids, pickup and return
 * dates, status, plan, nested payment details, drop and cover flags, self pickup and drop points,
 * a kilometre choice, coordinates, a station, and delivery and return modes and locations.
 * Alongside those it keeps data with no @Expose, such as display addresses, the bike name and home
 * delivery, pickup and vendor coordinates. Every accessor stores or returns the value as given,
 * with no parsing or checks, so the caller owns formats such as the date strings.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookingRequest implements Serializable {

    @Expose
    @SerializedName("bike")
    private String bike;

    @Expose
    @SerializedName("customer")
    private String customer;

    /**
     * Dates travel as plain strings; no format is enforced here, so the caller must produce
     * whatever the server expects.
     */
    @Expose
    @SerializedName("delivery_or_pickup_date")
    private String delivery_or_pickup_date;

    @Expose
    @SerializedName("return_date")
    private String return_date;

    @Expose
    @SerializedName("booking_status")
    private String booking_status;

    @Expose
    @SerializedName("plan_details")
    private String plan_details;

    /**
     * Nested object written inline under payment_details; with Gson's default settings a null
     * reference is left out of the JSON.
     */
    @Expose
    @SerializedName("payment_details")
    private PaymentDetailsRequest payment_details;

    /**
     * Primitive flags are always written, defaulting to false, so an unset flag still reaches the
     * JSON as false.
     */
    @Expose
    @SerializedName("is_drop_location")
    private boolean is_drop_location;

    @Expose
    @SerializedName("is_sun_or_rain_cover")
    private boolean is_sun_or_rain_cover;

    @Expose
    @SerializedName("self_pickup_point")
    private String self_pickup_point;

    @Expose
    @SerializedName("self_drop_point")
    private String self_drop_point;


    /**
     * Held as a string, so any number must be formatted by the caller before it is set.
     */
    @Expose
    @SerializedName("book_for_km")
    private String book_for_km;

    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    /**
     * Sent as a string id; nothing here checks it against the self pickup point or the delivery
     * mode, so keeping them consistent falls to the caller.
     */
    @Expose
    @SerializedName("pickup_station_id")
    private String pickup_station_id;

    /**
     * delivery_mode and return_mode are free strings; the allowed values are decided by whatever
     * builds the request.
     */
    @Expose
    @SerializedName("delivery_mode")
    private String delivery_mode;

    @Expose
    @SerializedName("return_mode")
    private String return_mode;

    private String deliveryAddress;

    private String returnAddress;

    @Expose
    @SerializedName("delivery_location")
    private String delivery_location;

    @Expose
    @SerializedName("return_location")
    private String return_location;

    private String bikeName;

    private String home_delivery_latitude = "";

    private String home_delivery_longitude = "";

    private String home_pickup_latitude = "";

    private String home_pickup_longitude = "";

    private String vendorLatitude = "";

    private String vendorLongitude = "";

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getReturnAddress() {
        return returnAddress;
    }

    public void setReturnAddress(String returnAddress) {
        this.returnAddress = returnAddress;
    }

    public String getBikeName() {
        return bikeName;
    }

    public void setBikeName(String bikeName) {
        this.bikeName = bikeName;
    }

    public String getDelivery_mode() {
        return delivery_mode;
    }

    public void setDelivery_mode(String delivery_mode) {
        this.delivery_mode = delivery_mode;
    }

    public String getDelivery_or_pickup_date() {
        return delivery_or_pickup_date;
    }

    public void setDelivery_or_pickup_date(String delivery_or_pickup_date) {
        this.delivery_or_pickup_date = delivery_or_pickup_date;
    }

    public String getReturn_mode() {
        return return_mode;
    }

    public void setReturn_mode(String return_mode) {
        this.return_mode = return_mode;
    }

    public String getReturn_date() {
        return return_date;
    }

    public void setReturn_date(String return_date) {
        this.return_date = return_date;
    }

    public String getBooking_status() {
        return booking_status;
    }

    public void setBooking_status(String booking_status) {
        this.booking_status = booking_status;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getBike() {
        return bike;
    }

    public void setBike(String bike) {
        this.bike = bike;
    }

    public String getDelivery_location() {
        return delivery_location;
    }

    public void setDelivery_location(String delivery_location) {
        this.delivery_location = delivery_location;
    }

    public String getReturn_location() {
        return return_location;
    }

    public void setReturn_location(String return_location) {
        this.return_location = return_location;
    }

    public String getPlan_details() {
        return plan_details;
    }

    public void setPlan_details(String plan_details) {
        this.plan_details = plan_details;
    }

    /**
     * Returns the held object itself, so edits made through it change this request.
     */
    public PaymentDetailsRequest getPayment_details() {
        return payment_details;
    }

    public void setPayment_details(PaymentDetailsRequest payment_details) {
        this.payment_details = payment_details;
    }

    /**
     * Gson works on fields, so the doubled prefix in this accessor has no effect on the JSON key.
     */
    public boolean isIs_drop_location() {
        return is_drop_location;
    }

    public void setIs_drop_location(boolean is_drop_location) {
        this.is_drop_location = is_drop_location;
    }

    public boolean isIs_sun_or_rain_cover() {
        return is_sun_or_rain_cover;
    }

    public void setIs_sun_or_rain_cover(boolean is_sun_or_rain_cover) {
        this.is_sun_or_rain_cover = is_sun_or_rain_cover;
    }

    public String getSelf_pickup_point() {
        return self_pickup_point;
    }

    public void setSelf_pickup_point(String self_pickup_point) {
        this.self_pickup_point = self_pickup_point;
    }

    public String getSelf_drop_point() {
        return self_drop_point;
    }

    public void setSelf_drop_point(String self_drop_point) {
        this.self_drop_point = self_drop_point;
    }

    public String getBook_for_km() {
        return book_for_km;
    }

    public void setBook_for_km(String book_for_km) {
        this.book_for_km = book_for_km;
    }

    public String getHome_delivery_latitude() {
        return home_delivery_latitude;
    }

    public void setHome_delivery_latitude(String home_delivery_latitude) {
        this.home_delivery_latitude = home_delivery_latitude;
    }

    public String getHome_delivery_longitude() {
        return home_delivery_longitude;
    }

    public void setHome_delivery_longitude(String home_delivery_longitude) {
        this.home_delivery_longitude = home_delivery_longitude;
    }

    public String getHome_pickup_latitude() {
        return home_pickup_latitude;
    }

    public void setHome_pickup_latitude(String home_pickup_latitude) {
        this.home_pickup_latitude = home_pickup_latitude;
    }

    public String getHome_pickup_longitude() {
        return home_pickup_longitude;
    }

    public void setHome_pickup_longitude(String home_pickup_longitude) {
        this.home_pickup_longitude = home_pickup_longitude;
    }

    public String getVendorLatitude() {
        return vendorLatitude;
    }

    public void setVendorLatitude(String vendorLatitude) {
        this.vendorLatitude = vendorLatitude;
    }

    public String getVendorLongitude() {
        return vendorLongitude;
    }

    public void setVendorLongitude(String vendorLongitude) {
        this.vendorLongitude = vendorLongitude;
    }

    public String getPickup_station_id() {
        return pickup_station_id;
    }

    public void setPickup_station_id(String pickup_station_id) {
        this.pickup_station_id = pickup_station_id;
    }

    /**
     * These exposed latitude and longitude go out under their own keys and are separate from the
     * home and vendor coordinate fields above.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
