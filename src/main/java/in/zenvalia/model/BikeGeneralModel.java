/*
 * Holds one bike's general record as Gson maps it from JSON: identity and registration strings,
 * pricing and fee values, delivery settings, availability flags, a nested vendor and a list of
 * images. Each field is bound to its JSON key by @SerializedName, so renaming a Java field or
 * accessor leaves the wire format unchanged, while changing a key string stops that field being
 * filled. The accessors are plain reads and writes without checks, so callers get exactly what the
 * server sent, including null for any string or object whose key is absent.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BikeGeneralModel implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("model")
    private String model;

    @Expose
    @SerializedName("registration_no")
    private String registration_no;

    /**
     * Numbers such as chassis and motor stay opaque strings; no format or length is checked
     * anywhere in this class.
     */
    @Expose
    @SerializedName("chassis_no")
    private String chassis_no;

    @Expose
    @SerializedName("motor_no")
    private String motor_no;

    @Expose
    @SerializedName("vehicle_type")
    private String vehicle_type;

    @Expose
    @SerializedName("tax_class")
    private String tax_class;

    /**
     * Kept as text like the other money and distance values here, so callers must parse it before
     * any arithmetic, and an absent key leaves null rather than zero.
     */
    @Expose
    @SerializedName("min_booking_amount")
    private String min_booking_amount;

    @Expose
    @SerializedName("manufacturer")
    private String manufacturer;

    @Expose
    @SerializedName("gps_device")
    private String gps_device;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Primitive flags such as this one default to false when the key is missing, so an omitted
     * value cannot be told apart from an explicit false.
     */
    @Expose
    @SerializedName("is_active")
    private boolean is_active;

    @Expose
    @SerializedName("extra_charge")
    private String extra_charge;

    @Expose
    @SerializedName("is_available")
    private boolean is_available;

    /**
     * Stored as the raw string sent; no date format is checked or parsed here.
     */
    @Expose
    @SerializedName("bike_available_from")
    private String bike_available_from;

    @Expose
    @SerializedName("delivery_mode")
    private String delivery_mode;

    /**
     * Held as a string with no unit recorded here, so the caller must parse it and know the unit
     * the server uses.
     */
    @Expose
    @SerializedName("delivery_pickup_radius")
    private String delivery_pickup_radius;

    @Expose
    @SerializedName("is_rain_cover")
    private boolean is_rain_cover;

    /**
     * Kept as the raw string sent; nothing here parses it or applies it to any time calculation.
     */
    @Expose
    @SerializedName("leverage_time")
    private String leverage_time;

    @Expose
    @SerializedName("extra_km_charges")
    private String extra_km_charges;

    @Expose
    @SerializedName("late_fee_per_min")
    private String late_fee_per_min;

    /**
     * Nested object decoded by Gson into VendorItem; it stays null when the key is absent.
     */
    @Expose
    @SerializedName("vendor")
    private VendorItem vendor;

    @Expose
    @SerializedName("minimum_booking")
    private String minimum_booking;

    /**
     * Starts as an empty list so a reply without images leaves an empty list; an explicit JSON
     * null or setImages(null) still replaces it with null.
     */
    @Expose
    @SerializedName("images")
    private ArrayList<BikeImages> images = new ArrayList<>();

    /**
     * Fee values such as this one come back as the stored string and may be null.
     */
    public String getLate_fee_per_min() {
        return late_fee_per_min;
    }

    public void setLate_fee_per_min(String late_fee_per_min) {
        this.late_fee_per_min = late_fee_per_min;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getRegistration_no() {
        return registration_no;
    }

    public void setRegistration_no(String registration_no) {
        this.registration_no = registration_no;
    }

    public String getChassis_no() {
        return chassis_no;
    }

    public void setChassis_no(String chassis_no) {
        this.chassis_no = chassis_no;
    }

    public String getMotor_no() {
        return motor_no;
    }

    public void setMotor_no(String motor_no) {
        this.motor_no = motor_no;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getTax_class() {
        return tax_class;
    }

    public void setTax_class(String tax_class) {
        this.tax_class = tax_class;
    }

    public String getMin_booking_amount() {
        return min_booking_amount;
    }

    public void setMin_booking_amount(String min_booking_amount) {
        this.min_booking_amount = min_booking_amount;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getGps_device() {
        return gps_device;
    }

    public void setGps_device(String gps_device) {
        this.gps_device = gps_device;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The doubled prefix comes from the field name; Gson reads and writes the field directly, so
     * accessor names never affect the JSON key.
     */
    public boolean isIs_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public String getExtra_charge() {
        return extra_charge;
    }

    public void setExtra_charge(String extra_charge) {
        this.extra_charge = extra_charge;
    }

    /**
     * Returns the held list itself, so changes made by the caller show up in this model.
     */
    public ArrayList<BikeImages> getImages() {
        return images;
    }

    public void setImages(ArrayList<BikeImages> images) {
        this.images = images;
    }

    public boolean isIs_available() {
        return is_available;
    }

    public void setIs_available(boolean is_available) {
        this.is_available = is_available;
    }

    public String getBike_available_from() {
        return bike_available_from;
    }

    public void setBike_available_from(String bike_available_from) {
        this.bike_available_from = bike_available_from;
    }

    public String getDelivery_mode() {
        return delivery_mode;
    }

    public void setDelivery_mode(String delivery_mode) {
        this.delivery_mode = delivery_mode;
    }

    public boolean isIs_rain_cover() {
        return is_rain_cover;
    }

    public void setIs_rain_cover(boolean is_rain_cover) {
        this.is_rain_cover = is_rain_cover;
    }

    public String getLeverage_time() {
        return leverage_time;
    }

    public void setLeverage_time(String leverage_time) {
        this.leverage_time = leverage_time;
    }

    public String getDelivery_pickup_radius() {
        return delivery_pickup_radius;
    }

    public void setDelivery_pickup_radius(String delivery_pickup_radius) {
        this.delivery_pickup_radius = delivery_pickup_radius;
    }

    public String getExtra_km_charges() {
        return extra_km_charges;
    }

    public void setExtra_km_charges(String extra_km_charges) {
        this.extra_km_charges = extra_km_charges;
    }

    public VendorItem getVendor() {
        return vendor;
    }

    public void setVendor(VendorItem vendor) {
        this.vendor = vendor;
    }

    public String getMinimum_booking() {
        return minimum_booking;
    }

    public void setMinimum_booking(String minimum_booking) {
        this.minimum_booking = minimum_booking;
    }
}
