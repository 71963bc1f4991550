/*
 * Collects the server endpoints as string constants built by adding a path to one of two base
 * URLs. The versioned API base serves most calls, and the site root serves the policy pages. Paths
 * containing {id} are templates, and each call must fill in that segment. The last three constants
 * are plain tags, not URLs.
 */
package in.zenvalia.retrofit;

public class ApiConstants {

    /**
     * Most endpoints below are built from this value, so changing it moves all of them.
     */
    static final String API_BASE_URL = "https://admin.scooter-rental.example/api/v1/";
    static final String BASE_URL = "https://admin.scooter-rental.example/";

    /**
     * These aliases hold exactly the same strings as the two bases.
     */
    static final String API_BASE_URL1 = API_BASE_URL ;
    static final String BASE_URL1 =  BASE_URL ;

    /**
     * These are compile-time constants, so other classes get the value copied in; changing a base
     * means recompiling every class that uses these constants.
     */
    public static final String GET_LOGIN = API_BASE_URL + "login/";
    public static final String GET_GUEST_LOGIN = API_BASE_URL + "guest_login";


    public static final String GET_CITY_VISIT_COUNT = API_BASE_URL + "city_visit_count/";
    /**
     * For example, id 12 gives the API base followed by "city_visit_count/12/".
     */
    public static final String GET_CITY_Increase_COUNT = API_BASE_URL + "city_visit_count/{id}/";

    public static final String REGISTER_PROFILE = API_BASE_URL + "profile/";
    public static final String GENERATE_OTP = API_BASE_URL + "generate/";
    public static final String GET_FP_GENERATE_OTP = API_BASE_URL + "generate_otp/";

    public static final String VALIDATE_OTP = API_BASE_URL + "validate/";

    public static final String GET_FP_VALIDATE_OTP = API_BASE_URL + "validate_number/";
    public static final String GET_CHANGE_PASSWORD = API_BASE_URL + "change_password/";

    public static final String NOTIFICATION_DELETE = API_BASE_URL + "notifications_backup/{id}/";

    /**
     * Same string as BOOK_BIKE; the next constant adds the booking id to it.
     */
    public static final String GET_MY_RIDE = API_BASE_URL + "book/";
    public static final String GET_MY_RIDE_BOOKING_DETAILS = API_BASE_URL + "book/{id}/";
    /**
     * This one has no base URL, so it resolves against whatever base the caller's HTTP client is
     * configured with.
     */
    public static final String GET_FORGOT_PASSWORD = "rest-auth/password/reset/";
    public static final String SEND_REQUEST_BATTERY_REPLACEMENT = API_BASE_URL + "battery_replacement/";
    public static final String SEND_REQUEST_FOR_SERVICE = API_BASE_URL + "service_request/";
    public static final String EDIT_PROFILE = API_BASE_URL + "profile/{id}/";
    public static final String EDIT_KYC = API_BASE_URL + "kyc/{id}/";
    public static final String EDIT_ADDRESS = API_BASE_URL + "address/{id}/";
    public static final String GET_WALLET_INFO = API_BASE_URL + "zenvalia_wallet/";
    public static final String GET_PAYMENT_SUMMARY = API_BASE_URL + "get_payment_summary/";


    public static final String GET_BIKE_DETAILS = API_BASE_URL + "bike/{id}/";
    public static final String BOOK_BIKE = API_BASE_URL + "book/";
    public static final String GET_COUPONS = API_BASE_URL + "coupons/";
    public static final String GET_PRICE_DETAILS = API_BASE_URL + "get_price_details/";
    public static final String GET_NOTIFICATION = API_BASE_URL + "notifications_backup/";
    public static final String MOBILE_NO_IS_EXIST = API_BASE_URL + "is_phone_number_exists/";
    public static final String USER_IS_EXIST = API_BASE_URL + "is_exists/";

    public static final String GET_KYC = API_BASE_URL + "kyc/";

    public static final String GET_ADDRESS = API_BASE_URL + "address/";
    public static final String GET_CHANGE_ADDRESS = API_BASE_URL + "google_address/";
    public static final String GET_KYC_VERIFICATION = API_BASE_URL + "kyc_verification/";

    public static final String GET_PAYMENT_OPTION = API_BASE_URL + "payment_options/";
    public static final String GET_BIKE = API_BASE_URL + "bike/";
    public static final String GET_BIKE_AVAILABILITY = API_BASE_URL + "bike_availability/";
    public static final String GET_CANCEL_REASON = API_BASE_URL + "cancel_reasons/";
    public static final String VALIDATE_VENDOR_OTP = API_BASE_URL + "validate_booking/";
    public static final String GET_PICKUP_POINTS = API_BASE_URL + "pickup_points/";

    public static final String PAY_FINAL_PAYMENT = API_BASE_URL + "final_payment/";
    public static final String PLACE_ORDER = API_BASE_URL + "orders/";

    public static final String BOOKING_CONFIG = API_BASE_URL + "booking_configurations/";
    /**
     * The policy pages come from the site root, not the versioned API base.
     */
    public static final String GET_TERMS_AND_CONDITIONS = BASE_URL + "accounts/terms/";
    public static final String GET_PRIVACY_POLICY = BASE_URL + "accounts/privacy_policy/";
    public static final String GET_CANCELLATION_POLICY = BASE_URL + "accounts/refund_policy/";
    /**
     * Same path as GET_TERMS_AND_CONDITIONS, so both open the same page.
     */
    public static final String GET_CHARGING_POLICY = BASE_URL + "accounts/terms/";
    public static final String SEND_SUPPORT = API_BASE_URL + "support/";
    public static final String GET_FAQ = API_BASE_URL + "faq/";
    public static final String SEND_RATE_REVIEW = API_BASE_URL + "rate_and_review/";
    public static final String GET_ABOUT_US = API_BASE_URL + "about_us/";
    public static final String GET_PICKUP_STATIONS_ADDRESS = API_BASE_URL + "pickup_stations_address/";
    public static final String GET_PICKUP_STATIONS_ADDRESS_DETAILS = API_BASE_URL + "pickup_stations_address/{id}/";


    public static final String GET_BATTERY_POINT = API_BASE_URL + "battery_point/";
    public static final String GET_BATTERY_POINT_DETAILS = API_BASE_URL + "battery_point/{id}/";

    /**
     * Plain labels with no base URL.
     */
    public static final String TAG_EXTEND_RIDE = "TAG_EXTEND_RIDE";
    public static final String TAG_BOOKING_COMPLETED = "TAG_BOOKING_COMPLETED";
    public static final String TAG_UPDATE_KYC = "TAG_UPDATE_KYC";

}
