/*
 * Models one rental booking as Gson reads it from JSON: the parties, the bike, delivery and return
 * arrangements, dates, status, payment, KYC entries, meter readings, extension times and
 * ride-start and ride-end codes. Nearly every member is a field with a matching getter and setter
 * and no logic. Dates, readings, times and distances are held as strings, so callers parse them.
 * Boolean flags are primitives that read as false when a key is missing. Three fields carry no
 * annotations and hold local state: a pickup-selection flag and two coordinates.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MyRideItem implements Serializable {

    /**
     * Kept as a string. Gson's string adapter reads a JSON number as its text, so an id sent as 42
     * arrives as "42". Compare ids as strings.
     */
    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Stored as raw text with no format check, so a malformed date only fails where a caller
     * parses it.
     */
    @Expose
    @SerializedName("date_created")
    private String date_created;

    @Expose
    @SerializedName("last_updated")
    private String last_updated;

    /**
     * Nested object that Gson parses into CustomerItem. It stays null when the key is missing; the
     * same holds for vendor and bike.
     */
    @Expose
    @SerializedName("customer")
    private CustomerItem customer;

    @Expose
    @SerializedName("vendor")
    private VendorItem vendor;

    @Expose
    @SerializedName("bike")
    private BikeGeneralModel bike;

    /**
     * Plain text. No value is validated or mapped to a constant here.
     */
    @Expose
    @SerializedName("delivery_mode")
    private String delivery_mode;

    /**
     * Delivery and return locations share the DeliveryLocation type, so both ends parse with the
     * same field mapping. Either is null when its key is absent.
     */
    @Expose
    @SerializedName("delivery_location")
    private DeliveryLocation delivery_location;

    @Expose
    @SerializedName("delivery_or_pickup_date")
    private String delivery_or_pickup_date;

    @Expose
    @SerializedName("return_mode")
    private String return_mode;

    @Expose
    @SerializedName("return_location")
    private DeliveryLocation return_location;

    /**
     * Initialised to an empty list, so a booking without a kyc key still returns a usable list. An
     * explicit JSON null or setKycList(null) replaces it with null.
     */
    @Expose
    @SerializedName("kyc")
    private ArrayList<KycItem> kycList = new ArrayList<>();

    @Expose
    @SerializedName("return_date")
    private String return_date;

    @Expose
    @SerializedName("booking_status")
    private String booking_status;

    /**
     * Nested PriceDetailsResponse parsed with that type's own field mapping. It is null when the
     * key is missing.
     */
    @Expose
    @SerializedName("payment_details")
    private PriceDetailsResponse payment_details;

    @Expose
    @SerializedName("plan_details")
    private String plan_details;

    @Expose
    @SerializedName("booking_canceled_reason")
    private String booking_canceled_reason;

    /**
     * Readings and battery levels are strings. A JSON number such as 1250 arrives as "1250", and
     * any arithmetic needs parsing first.
     */
    @Expose
    @SerializedName("initial_km_reading")
    private String initial_km_reading;

    @Expose
    @SerializedName("initial_battery_level")
    private String initial_battery_level;

    @Expose
    @SerializedName("final_km_reading")
    private String final_km_reading;

    @Expose
    @SerializedName("final_battery_level")
    private String final_battery_level;

    /**
     * The extension start, end and length are three independent strings. Nothing here keeps them
     * consistent with each other or with ride_extended.
     */
    @Expose
    @SerializedName("extended_ride_start_time")
    private String extended_ride_start_time;

    @Expose
    @SerializedName("extended_ride_end_time")
    private String extended_ride_end_time;

    @Expose
    @SerializedName("extended_time")
    private String extended_time;

    /**
     * The booleans from here on are primitives. A response that omits a key reports false, which
     * callers cannot tell apart from a false that was sent.
     */
    @Expose
    @SerializedName("document_verified")
    private boolean document_verified;

    @Expose
    @SerializedName("ride_started")
    private boolean ride_started;

    /**
     * Vendor and customer verification are two independent flags. Neither is derived from the
     * other.
     */
    @Expose
    @SerializedName("is_vendor_otp_verified")
    private boolean is_vendor_otp_verified;

    @Expose
    @SerializedName("is_customer_otp_verified")
    private boolean is_customer_otp_verified;

    /**
     * A string, so leading zeros in a value sent as a JSON string, such as "0427", survive; an int
     * field would drop them. otp_end_ride is kept the same way.
     */
    @Expose
    @SerializedName("otp_start_ride")
    private String otp_start_ride;

    @Expose
    @SerializedName("ride_extended")
    private boolean ride_extended;

    /**
     * Nested object that stays null when the key is missing.
     */
    @Expose
    @SerializedName("deliver_person")
    private DeliverPersonModel deliver_person;

    /**
     * Pickup and drop points use AddressDetails, a different type from the DeliveryLocation used
     * for delivery_location and return_location.
     */
    @Expose
    @SerializedName("self_pickup_point")
    private AddressDetails self_pickup_point;

    @Expose
    @SerializedName("self_drop_point")
    private AddressDetails self_drop_point;

    @Expose
    @SerializedName("otp_end_ride")
    private String otp_end_ride;

    @Expose
    @SerializedName("is_drop_location")
    private boolean is_drop_location;

    /**
     * Kept as text like the other distances. Its accessors sit at the end of the class.
     */
    @Expose
    @SerializedName("slab_total_km")
    private String slab_total_km;

    public String getOtp_end_ride() {
        return otp_end_ride;
    }

    public void setOtp_end_ride(String otp_end_ride) {
        this.otp_end_ride = otp_end_ride;
    }

    public boolean isIs_drop_location() {
        return is_drop_location;
    }

    public void setIs_drop_location(boolean is_drop_location) {
        this.is_drop_location = is_drop_location;
    }

    public AddressDetails getSelf_pickup_point() {
        return self_pickup_point;
    }

    public void setSelf_pickup_point(AddressDetails self_pickup_point) {
        this.self_pickup_point = self_pickup_point;
    }

    public AddressDetails getSelf_drop_point() {
        return self_drop_point;
    }

    public void setSelf_drop_point(AddressDetails self_drop_point) {
        this.self_drop_point = self_drop_point;
    }

    public DeliverPersonModel getDeliver_person() {
        return deliver_person;
    }

    public void setDeliver_person(DeliverPersonModel deliver_person) {
        this.deliver_person = deliver_person;
    }

    public String getOtp_start_ride() {
        return otp_start_ride;
    }

    public void setOtp_start_ride(String otp_start_ride) {
        this.otp_start_ride = otp_start_ride;
    }

    public boolean isRide_extended() {
        return ride_extended;
    }

    public void setRide_extended(boolean ride_extended) {
        this.ride_extended = ride_extended;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }

    public CustomerItem getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerItem customer) {
        this.customer = customer;
    }

    public VendorItem getVendor() {
        return vendor;
    }

    public void setVendor(VendorItem vendor) {
        this.vendor = vendor;
    }

    public BikeGeneralModel getBike() {
        return bike;
    }

    public void setBike(BikeGeneralModel bike) {
        this.bike = bike;
    }

    public String getDelivery_mode() {
        return delivery_mode;
    }

    public void setDelivery_mode(String delivery_mode) {
        this.delivery_mode = delivery_mode;
    }

    public DeliveryLocation getDelivery_location() {
        return delivery_location;
    }

    public void setDelivery_location(DeliveryLocation delivery_location) {
        this.delivery_location = delivery_location;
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

    public DeliveryLocation getReturn_location() {
        return return_location;
    }

    public void setReturn_location(DeliveryLocation return_location) {
        this.return_location = return_location;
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

    public PriceDetailsResponse getPayment_details() {
        return payment_details;
    }

    public void setPayment_details(PriceDetailsResponse payment_details) {
        this.payment_details = payment_details;
    }

    public String getPlan_details() {
        return plan_details;
    }

    public void setPlan_details(String plan_details) {
        this.plan_details = plan_details;
    }

    public String getBooking_canceled_reason() {
        return booking_canceled_reason;
    }

    public void setBooking_canceled_reason(String booking_canceled_reason) {
        this.booking_canceled_reason = booking_canceled_reason;
    }

    public String getInitial_km_reading() {
        return initial_km_reading;
    }

    public void setInitial_km_reading(String initial_km_reading) {
        this.initial_km_reading = initial_km_reading;
    }

    public String getInitial_battery_level() {
        return initial_battery_level;
    }

    public void setInitial_battery_level(String initial_battery_level) {
        this.initial_battery_level = initial_battery_level;
    }

    public String getFinal_km_reading() {
        return final_km_reading;
    }

    public void setFinal_km_reading(String final_km_reading) {
        this.final_km_reading = final_km_reading;
    }

    public String getFinal_battery_level() {
        return final_battery_level;
    }

    public void setFinal_battery_level(String final_battery_level) {
        this.final_battery_level = final_battery_level;
    }

    public String getExtended_ride_start_time() {
        return extended_ride_start_time;
    }

    public void setExtended_ride_start_time(String extended_ride_start_time) {
        this.extended_ride_start_time = extended_ride_start_time;
    }

    public String getExtended_ride_end_time() {
        return extended_ride_end_time;
    }

    public void setExtended_ride_end_time(String extended_ride_end_time) {
        this.extended_ride_end_time = extended_ride_end_time;
    }

    public String getExtended_time() {
        return extended_time;
    }

    public void setExtended_time(String extended_time) {
        this.extended_time = extended_time;
    }

    public boolean isDocument_verified() {
        return document_verified;
    }

    public void setDocument_verified(boolean document_verified) {
        this.document_verified = document_verified;
    }

    public boolean isIs_vendor_otp_verified() {
        return is_vendor_otp_verified;
    }

    public void setIs_vendor_otp_verified(boolean is_vendor_otp_verified) {
        this.is_vendor_otp_verified = is_vendor_otp_verified;
    }

    public boolean isIs_customer_otp_verified() {
        return is_customer_otp_verified;
    }

    public void setIs_customer_otp_verified(boolean is_customer_otp_verified) {
        this.is_customer_otp_verified = is_customer_otp_verified;
    }

    public boolean isRide_started() {
        return ride_started;
    }

    public void setRide_started(boolean ride_started) {
        this.ride_started = ride_started;
    }

    public ArrayList<KycItem> getKycList() {
        return kycList;
    }

    public void setKycList(ArrayList<KycItem> kycList) {
        this.kycList = kycList;
    }

    private String home_pickup_latitude = "";
    private String home_pickup_longitude = "";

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

    /**
     * Unannotated like the coordinates above. Its accessors drop the field's is prefix:
     * isSelectedPickUpLocation() and setSelectedPickUpLocation(boolean).
     */
    private boolean isSelectedPickUpLocation = false;

    public boolean isSelectedPickUpLocation() {
        return isSelectedPickUpLocation;
    }

    public void setSelectedPickUpLocation(boolean selectedPickUpLocation) {
        isSelectedPickUpLocation = selectedPickUpLocation;
    }

    /**
     * Defaults to "0", so a response without this key still yields text that parses as a number.
     * An explicit JSON null replaces the default with null.
     */
    @Expose
    @SerializedName("leverage_time")
    private String leverage_time = "0";

    public String getLeverage_time() {
        return leverage_time;
    }

    public void setLeverage_time(String leverage_time) {
        this.leverage_time = leverage_time;
    }

    /**
     * Same "0" default as leverage_time, with the same exception for an explicit JSON null.
     */
    @Expose
    @SerializedName("delivery_pickup_radius")
    private String delivery_pickup_radius = "0";

    public String getDelivery_pickup_radius() {
        return delivery_pickup_radius;
    }

    public void setDelivery_pickup_radius(String delivery_pickup_radius) {
        this.delivery_pickup_radius = delivery_pickup_radius;
    }

    /**
     * Has no default, unlike the two fields above, so a missing key leaves it null.
     */
    @Expose
    @SerializedName("book_for_km")
    private String book_for_km;

    public String getBook_for_km() {
        return book_for_km;
    }

    public void setBook_for_km(String book_for_km) {
        this.book_for_km = book_for_km;
    }

    /**
     * Reads slab_total_km, which is declared with the other JSON fields near the top.
     */
    public String getSlab_total_km() {
        return slab_total_km;
    }

    public void setSlab_total_km(String slab_total_km) {
        this.slab_total_km = slab_total_km;
    }
}
