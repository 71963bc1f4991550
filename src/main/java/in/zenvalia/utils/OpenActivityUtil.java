/*
 * Static helpers that each open one of the app's screens by building an explicit Intent for the
 * target activity and packing its arguments as extras under fixed string keys. The target screen
 * must read the same key with a matching type, so renaming a key here needs the same change in the
 * screen that reads it. Model objects go in through Bundle.putSerializable, so every model type
 * passed this way implements Serializable. The class keeps no state between calls. Calls with a
 * null Context or Activity start nothing. The ForResult helpers use request codes 1101, 112 and
 * 1301, or one the caller passes, and the caller's onActivityResult must check for that same code.
 */
package in.zenvalia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import in.zenvalia.activity.Location_Search.LocationSearch;
import in.zenvalia.activity.Notifications.Notifications;
import in.zenvalia.activity.active_booking.ActiveBooking;
import in.zenvalia.activity.add_address.AddAddressActivity;
import in.zenvalia.activity.apply_coupon_summary.ApplyCouponSummary;
import in.zenvalia.activity.battery_point_details.BatteryPointDetails;
import in.zenvalia.activity.battery_points.BatteryPoints;
import in.zenvalia.activity.bike_details.BikeDetailsActivity;
import in.zenvalia.activity.bike_list.BikeList;
import in.zenvalia.activity.booking_pay_summary.BookingPaySummaryActivity;
import in.zenvalia.activity.booking_success.BookingSuccessActivity;
import in.zenvalia.activity.booking_summary.BookingSummary;
import in.zenvalia.activity.cancel_reason.CancelReasonActivity;
import in.zenvalia.activity.edit_profile.EditProfile;
import in.zenvalia.activity.final_booking_summary.FinalBookingSummaryActivity;
import in.zenvalia.activity.home.Home;
import in.zenvalia.activity.kyc_verifications.KYCVerifications;
import in.zenvalia.activity.meter_reading.MeterReading;
import in.zenvalia.activity.my_address.MyAddress;
import in.zenvalia.activity.otp_verification.OTPVerification;
import in.zenvalia.activity.payment_method.PaymentMethod;
import in.zenvalia.activity.rate_review.RateReviewActivity;
import in.zenvalia.activity.register_final.RegisterFinal;
import in.zenvalia.activity.register_phone.RegisterPhone;
import in.zenvalia.activity.signup.SignUp;
import in.zenvalia.activity.terms_and_cond.TermsAndCondition;
import in.zenvalia.activity.vendor_details.VendorDetails;
import in.zenvalia.activity.vendor_otp_verification.VendorOtpVerification;
import in.zenvalia.model.AddressDetails;
import in.zenvalia.model.BikeMainResponse;
import in.zenvalia.model.BookingRequest;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.model.OtpRequest;
import in.zenvalia.model.StationModel;
import in.zenvalia.model.UserDetailRequest;
import in.zenvalia.model.UserDetails;
import in.zenvalia.model.VendorItem;

public class OpenActivityUtil {
    /**
     * Overloaded with openOTPActivity(Context, OtpRequest). OTPVerification reads only
     * "otp_request", so the user's name, e-mail, phone, social id and login type are handed on as
     * an OtpRequest. A bare null second argument fails to compile because the call is ambiguous.
     */
    public static void openOTPActivity(Context context, UserDetailRequest userDetailRequest) {
        // The fields are copied before the other overload checks the context, so a null
        // userDetailRequest throws NullPointerException here even when the context is null.
        OtpRequest otpRequest = new OtpRequest();
        otpRequest.setName(userDetailRequest.getName());
        otpRequest.setEmail(userDetailRequest.getEmail());
        otpRequest.setPhone_number(userDetailRequest.getPhone_number());
        otpRequest.setSocial_id(userDetailRequest.getSocial_id());
        // setLogin_type is given text, so String.valueOf converts whatever getLogin_type returns;
        // a null object would become the four-letter text "null".
        otpRequest.setLogin_type(String.valueOf(userDetailRequest.getLogin_type()));
        // The null-context check happens in the OtpRequest overload, so a null context starts
        // nothing.
        openOTPActivity(context, otpRequest);
    }

    /**
     * Uses the same "user_details_request" key as openRegisterFinalActivity, so both screens can
     * read one UserDetailRequest the same way.
     */
    public static void openRegisterPhoneActivity(Context context, UserDetailRequest userDetailRequest) {
        if (context != null) {
            Intent intent = new Intent(context, RegisterPhone.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("user_details_request", userDetailRequest);
            intent.putExtras(bundle);
            // No FLAG_ACTIVITY_NEW_TASK is added here or in any other helper, so the Context
            // should be an Activity; Android can refuse a start from an application or service
            // context.
            context.startActivity(intent);
        }
    }

    public static void openRegisterFinalActivity(Context context, UserDetailRequest userDetailRequest) {
        if (context != null) {
            Intent intent = new Intent(context, RegisterFinal.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("user_details_request", userDetailRequest);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * EditProfile receives a UserDetails under "user_details", a different type and key from the
     * UserDetailRequest used by the registration screens.
     */
    public static void openEditProfileActivity(Context context, UserDetails userDetails) {
        if (context != null) {
            Intent intent = new Intent(context, EditProfile.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("user_details", userDetails);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public static void openDashboardActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Home.class);
            context.startActivity(intent);
        }
    }

    /**
     * A null addressDetails is still stored under "data", so AddAddressActivity reads a null value
     * rather than a missing key.
     */
    public static void openAddAddressActivity(Context context, AddressDetails addressDetails) {
        if (context != null) {
            Intent intent = new Intent(context, AddAddressActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", addressDetails);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Both openAddAddressActivityForResult overloads use request code 1101, so onActivityResult
     * cannot tell from the code alone which overload opened the screen.
     */
    public static void openAddAddressActivityForResult(Activity activity, AddressDetails addressDetails) {
        if (activity != null) {
            Intent intent = new Intent(activity, AddAddressActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", addressDetails);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 1101);
        }
    }

    /**
     * No "data" extra is sent, so AddAddressActivity finds no address under that key.
     */
    public static void openAddAddressActivityForResult(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, AddAddressActivity.class);
            activity.startActivityForResult(intent, 1101);
        }
    }

    public static void openKycActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, KYCVerifications.class);
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Latitude and longitude travel as Strings here, so BikeList has to read them with
     * getStringExtra and parse them itself.
     */
    public static void openBikeListActivity(Context context, String selectedVendorId, String latitude, String longitude, String vendorName) {
        if (context != null) {
            Intent intent = new Intent(context, BikeList.class);
            intent.putExtra("vendor_id", selectedVendorId);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("vendor_name", vendorName);
            context.startActivity(intent);
        }
    }

    /**
     * BikeList can be opened with either four string extras or a single "station_model" object, so
     * it must handle both key sets.
     */
    public static void openBikeListActivity(Context context, StationModel stationModel) {
        if (context != null) {
            Intent intent = new Intent(context, BikeList.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("station_model", stationModel);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public static void openBikeDetailsActivity(Context context, String bikeId, StationModel stationModel) {
        if (context != null) {
            Intent intent = new Intent(context, BikeDetailsActivity.class);
            intent.putExtra("bike_id", bikeId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("station_model", stationModel);
            // putExtras merges the bundle into the extras already set, so "bike_id" added above is
            // kept alongside "station_model".
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * The second way into BikeDetailsActivity sends vendor, bike and position as four strings and
     * no "station_model".
     */
    public static void openBikeDetailsActivity(Context context, String selectedVendorId, String bikeId, String latitude, String longitude) {
        if (context != null) {
            Intent intent = new Intent(context, BikeDetailsActivity.class);
            intent.putExtra("vendor_id", selectedVendorId);
            intent.putExtra("bike_id", bikeId);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            context.startActivity(intent);
        }
    }

    public static void openBatteryPointListActivity(Context context, StationModel stationModel, String latitude, String longitude) {
        if (context != null) {
            Intent intent = new Intent(context, BatteryPoints.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("station_model", stationModel);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            // putExtras copies the bundle over the existing extras, and a shared key would take
            // the bundle's value; here the keys differ, so all three survive.
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public static void openBatteryPointDetailsActivity(Context context, String batteryId) {
        if (context != null) {
            Intent intent = new Intent(context, BatteryPointDetails.class);
            intent.putExtra("battery_id", batteryId);
            context.startActivity(intent);
        }
    }

    public static void openMyAddressActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, MyAddress.class);
            context.startActivity(intent);
        }
    }

    /**
     * The result arrives under request code 112.
     */
    public static void openLocationSearchActivityForResult(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, LocationSearch.class);
            activity.startActivityForResult(intent, 112);
        }
    }

    /**
     * Unlike openMyAddressActivity, this adds "CallForm" set to "for_proceed_btn", which lets
     * MyAddress tell this launch apart from a plain one.
     */
    public static void openMyAddressActivityForResultWithRequestCode(Activity activity, int requestCode) {
        if (activity != null) {
            Intent intent = new Intent(activity, MyAddress.class);
            intent.putExtra("CallForm", "for_proceed_btn");
            // The caller picks the request code and has to check the same number in its own
            // onActivityResult.
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void openBookingSummaryActivity(Context context, BikeMainResponse bikeDetails) {
        if (context != null) {
            Intent intent = new Intent(context, BookingSummary.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bike_details", bikeDetails);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public static void openBookingPaySummaryActivity(Context context, BookingRequest bookingRequest) {
        if (context != null) {
            Intent intent = new Intent(context, BookingPaySummaryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("booking_request", bookingRequest);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Uses the same "booking_request" and "bike_details" keys as the booking summary helpers, so
     * the coupon screen reads both objects the same way.
     */
    public static void openApplyCouponSummaryActivity(Context context, BookingRequest bookingRequest, BikeMainResponse bikeDetails) {
        if (context != null) {
            Intent intent = new Intent(context, ApplyCouponSummary.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("booking_request", bookingRequest);
            bundle.putSerializable("bike_details", bikeDetails);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * The value is named orderId here but is stored under "booking_id", the key MeterReading,
     * BookingSuccessActivity and RateReviewActivity also receive.
     */
    public static void openActiveBookingActivity(Context context, String orderId) {
        if (context != null) {
            Intent intent = new Intent(context, ActiveBooking.class);
            intent.putExtra("booking_id", orderId);
            context.startActivity(intent);
        }
    }

    public static void openFinalBookingSummaryActivity(Context context, MyRideItem myRideItem) {
        if (context != null) {
            Intent intent = new Intent(context, FinalBookingSummaryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("my_ride_details", myRideItem);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public static void openMeterReadingActivity(Context context, MyRideItem myRideItem, String bookingId) {
        if (context != null) {
            Intent intent = new Intent(context, MeterReading.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("my_ride_details", myRideItem);
            // The booking id is put into the same bundle as the ride item, so MeterReading reads
            // both from getExtras().
            bundle.putString("booking_id", bookingId);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * data must not be null, because its length is read before the intent is started.
     */
    public static void openCancelBookingActivity(Context context, String bookingId, String data) {
        if (context != null) {
            Intent intent = new Intent(context, CancelReasonActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("order_id", bookingId);
            // An empty data string leaves out "tag" entirely; for example ("B7", "") sends only
            // "order_id", so CancelReasonActivity must cope with a missing tag.
            if (data.length() > 0) {
                // Strings are stored with putSerializable, yet Bundle.getString still returns
                // them, because the stored object is a String.
                bundle.putSerializable("tag", data);
            }
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public static void openVendorOtpVerificationActivity(Context context, VendorItem vendorDetailsObj) {
        if (context != null) {
            Intent intent = new Intent(context, VendorOtpVerification.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("vendor_object", vendorDetailsObj);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Adds the booking id to the vendor object and returns the result under request code 1301,
     * while the plain variant above opens the same screen without either.
     */
    public static void openVendorOtpVerificationActivityForResult(Activity activity, VendorItem vendorDetailsObj, String bookingID) {
        if (activity != null) {
            Intent intent = new Intent(activity, VendorOtpVerification.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("vendor_object", vendorDetailsObj);
            bundle.putString("booking_id", bookingID);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 1301);
        }
    }

    public static void openBookingSuccessActivity(Context context, String bookingId) {
        if (context != null) {
            Intent intent = new Intent(context, BookingSuccessActivity.class);
            Bundle bundle = new Bundle();
            // A String stored with putSerializable can still be read with getString or
            // getStringExtra, the same as the putExtra used elsewhere.
            bundle.putSerializable("booking_id", bookingId);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public static void openRateAndReviewActivity(Context context, String orderId) {
        if (context != null) {
            Intent intent = new Intent(context, RateReviewActivity.class);
            intent.putExtra("booking_id", orderId);
            context.startActivity(intent);
        }
    }

    /**
     * Both payment helpers open PaymentMethod, and "screen_from" tells it which key holds the
     * data: "PAYMENT_PRE_BOOKING" with a BookingRequest under "pre_booking_details".
     */
    public static void openPrePaymentOptionsActivity(Context context, BookingRequest bookingRequest) {
        if (context != null) {
            Intent intent = new Intent(context, PaymentMethod.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("pre_booking_details", bookingRequest);
            bundle.putString("screen_from", "PAYMENT_PRE_BOOKING");
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * "PAYMENT_POST_BOOKING" goes with a MyRideItem under "post_booking_details", so PaymentMethod
     * has to read the key that matches screen_from.
     */
    public static void openPostPaymentOptionsActivity(Context context, MyRideItem myRideItem) {
        if (context != null) {
            Intent intent = new Intent(context, PaymentMethod.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("post_booking_details", myRideItem);
            bundle.putString("screen_from", "PAYMENT_POST_BOOKING");
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public static void openNotificationsActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Notifications.class);
            context.startActivity(intent);
        }
    }

    /**
     * Any title and URL are shown through TermsAndCondition, which reads them from
     * "document_title" and "document_url".
     */
    public static void openWebViewActivity(Context context, String title, String url) {
        if (context != null) {
            Intent intent = new Intent(context, TermsAndCondition.class);
            intent.putExtra("document_title", title);
            intent.putExtra("document_url", url);
            context.startActivity(intent);
        }
    }

    /**
     * VendorDetails is opened either with an AddressDetails object or with station and vendor ids,
     * so it must handle both key sets.
     */
    public static void openVendorDetailsActivity(Context context, AddressDetails addressDetails) {
        if (context != null) {
            Intent intent = new Intent(context, VendorDetails.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("address_details", addressDetails);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public static void openVendorDetailsActivity(Context context, String stationId, String vendorId) {
        if (context != null) {
            Intent intent = new Intent(context, VendorDetails.class);
            intent.putExtra("station_id", stationId);
            intent.putExtra("vendor_id", vendorId);
            context.startActivity(intent);
        }
    }

    /**
     * Both OTP helpers end here, so "otp_request" is the only key OTPVerification receives.
     */
    public static void openOTPActivity(Context context, OtpRequest otpRequest) {
        if (context != null) {
            Intent intent = new Intent(context, OTPVerification.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("otp_request", otpRequest);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Uses the key "user_detail_request", which differs from the "user_details_request" key the
     * register helpers use.
     */
    public static void openSignUpActivity(Context context, UserDetailRequest userDetailRequest) {
        if (context != null) {
            Intent intent = new Intent(context, SignUp.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("user_detail_request", userDetailRequest);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
