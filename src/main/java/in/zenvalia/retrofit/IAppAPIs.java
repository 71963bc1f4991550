/*
 * Declares the app's backend HTTP calls as a Retrofit service interface. Each method's annotations
 * give the verb and URL, and its parameters become a JSON body, path segments, query parameters,
 * form fields or multipart parts. Retrofit builds an implementation from an instance such as those
 * in RetrofitClient, whose Gson converter maps bodies and replies to the model types in each Call.
 * Most URLs are absolute, so Retrofit uses them as written instead of joining them to the base
 * URL; RetrofitClient's origin interceptor can still swap their scheme, host and port. Each method
 * returns an unsent Call that the caller runs with execute or enqueue.
 */
package in.zenvalia.retrofit;

import in.zenvalia.model.AboutUsItem;
import in.zenvalia.model.AddressDetails;
import in.zenvalia.model.AddressRequest;
import in.zenvalia.model.AddressResponse;
import in.zenvalia.model.AuthenticationRequest;
import in.zenvalia.model.AuthenticationResponse;
import in.zenvalia.model.BatteryPointsModel;
import in.zenvalia.model.BatteryReplacementRequest;
import in.zenvalia.model.BikeAvailabilityItem;
import in.zenvalia.model.BikeMainResponse;
import in.zenvalia.model.BookingConfig;
import in.zenvalia.model.BookingRequest;
import in.zenvalia.model.CancelReasonResponse;
import in.zenvalia.model.ChangePasswordResponse;
import in.zenvalia.model.CouponModel;
import in.zenvalia.model.CouponValidRequest;
import in.zenvalia.model.CouponValidResponse;
import in.zenvalia.model.FPGenerateOtpResponse;
import in.zenvalia.model.FaqItem;
import in.zenvalia.model.FinalPaymentResponse;
import in.zenvalia.model.FinishRideRequest;
import in.zenvalia.model.ForgotPasswordResponse;
import in.zenvalia.model.GetAllCity;
import in.zenvalia.model.GuestLoginResponse;
import in.zenvalia.model.IsKycVerified;
import in.zenvalia.model.KycDocumentResponse;
import in.zenvalia.model.KycItem;
import in.zenvalia.model.KycMainResponse;
import in.zenvalia.model.MobileNoExistResponse;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.model.NotificationItem;
import in.zenvalia.model.OtpRequest;
import in.zenvalia.model.OtpResponse;
import in.zenvalia.model.PaymentOptionResponse;
import in.zenvalia.model.PaymentSummeryResponse;
import in.zenvalia.model.PriceDetailsResponse;
import in.zenvalia.model.SearchLocation;
import in.zenvalia.model.StationModel;
import in.zenvalia.model.UserDetailRequest;
import in.zenvalia.model.UserExistRequest;
import in.zenvalia.model.UserMainResponse;
import in.zenvalia.model.VendorOtpRequest;
import in.zenvalia.model.VendorOtpResponse;
import in.zenvalia.model.WalletDetailsItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IAppAPIs {
    /**
     * The request object is serialized by Gson as a JSON body; validateMobileNoIsExist below posts
     * the same request type to another path, so one object can feed both calls.
     */
    @POST("https://admin.bikeapp.example/api/v1/generate/")
    Call<AuthenticationResponse> authentication(@Body AuthenticationRequest authenticationRequest);

    @POST("https://admin.bikeapp.example/api/v1/is_phone_number_exists/")
    Call<MobileNoExistResponse> validateMobileNoIsExist(@Body AuthenticationRequest authenticationRequest);

    @POST("https://admin.bikeapp.example/api/v1/validate/")
    Call<OtpResponse> validateOtp(@Body OtpRequest otpRequest);

    @POST("https://admin.bikeapp.example/api/v1/is_exists/")
    Call<OtpResponse> validateUserIsExist(@Body UserExistRequest userExistRequest);

    @POST("https://admin.bikeapp.example/api/v1/validate_booking/")
    Call<VendorOtpResponse> validatedVendorOtp(@Body VendorOtpRequest bookingOtpRequest);

    /**
     * A plain map as the body means Gson writes each key as a JSON property, so the caller alone
     * decides the field names and nothing here checks which keys are present.
     */
    @POST("https://admin.bikeapp.example/api/v1/login/")
    Call<OtpResponse> loginApi(@Body Map<String,Object> loginRequestModel);

    /**
     * The user_details part carries the UserDetailRequest as a JSON part made by the Gson
     * converter; this overload sends no file and the next adds one.
     */
    @Multipart
    @POST("https://admin.bikeapp.example/api/v1/profile/")
    Call<UserMainResponse> registerProfile(@Part("user_details") UserDetailRequest userDetails);

    @Multipart
    @POST("https://admin.bikeapp.example/api/v1/profile/")
    Call<UserMainResponse> registerProfile(@Part("user_details") UserDetailRequest userDetails,
                                           @Part MultipartBody.Part file);

    /**
     * {id} is filled from the String argument and URL-encoded by Retrofit; the second overload
     * adds a file part in the same way as registerProfile.
     */
    @Multipart
    @PUT("https://admin.bikeapp.example/api/v1/profile/{id}/")
    Call<UserMainResponse> editProfile(@Part("user_details") UserDetailRequest userDetails, @Path("id") String id);

    @Multipart
    @PUT("https://admin.bikeapp.example/api/v1/profile/{id}/")
    Call<UserMainResponse> editProfile(@Part("user_details") UserDetailRequest userDetails,
                                       @Part MultipartBody.Part file, @Path("id") String id);

    @GET("https://admin.bikeapp.example/api/v1/profile/")
    Call<UserMainResponse> getProfile();

    @GET("https://admin.bikeapp.example/api/v1/city_visit_count/")
    Call<ArrayList<GetAllCity>> GetAllCity();

    /**
     * PUT with no body whose reply is read as the same list type GetAllCity returns; the int id is
     * written in decimal, so 7 gives city_visit_count/7/.
     */
    @PUT("https://admin.bikeapp.example/api/v1/city_visit_count/{id}/")
    Call<ArrayList<GetAllCity>> IncreaseCountCity(@Path("id")int id);

    /*Ride Api*/
    @POST("https://admin.bikeapp.example/api/v1/bike_availability/")
    Call<BikeAvailabilityItem> getBikeAvailability(@Body Map<String, Object> availabilityRequest);

    /**
     * The map is written as a JSON object, so a map with one entry is sent as a one-property
     * object; this interface fixes no key name.
     */
    @POST("https://admin.bikeapp.example/api/v1/kyc_verification/")
    Call<IsKycVerified> getKycVerificationApi(@Body Map<String, Object> userId);

    @POST("https://admin.bikeapp.example/api/v1/book/")
    Call<MyRideItem> bookBikeApi(@Body BookingRequest bookingRequest);

    /**
     * getPriceDetails, payFinalPayment and getPaymentSummery all post caller-built maps, each to
     * its own path and each read into its own reply type.
     */
    @POST("https://admin.bikeapp.example/api/v1/get_price_details/")
    Call<PriceDetailsResponse> getPriceDetails(@Body Map<String, Object> bookingCompleteRequest);

    @POST("https://admin.bikeapp.example/api/v1/final_payment/")
    Call<FinalPaymentResponse> payFinalPayment(@Body Map<String, Object> bookingCompleteRequest);

    @POST("https://admin.bikeapp.example/api/v1/get_payment_summary/")
    Call<PaymentSummeryResponse> getPaymentSummery(@Body Map<String, Object> bookingCompleteRequest);

    @POST("https://admin.bikeapp.example/api/v1/coupons/")
    Call<CouponValidResponse> getCouponValidity(@Body CouponValidRequest couponValidRequest);

    @GET("https://admin.bikeapp.example/api/v1/coupons/")
    Call<ArrayList<CouponModel>> getCouponList();

    @GET("https://admin.bikeapp.example/api/v1/cancel_reasons/")
    Call<ArrayList<CancelReasonResponse>> getCancelReasonList();

    @GET("https://admin.bikeapp.example/api/v1/payment_options/")
    Call<PaymentOptionResponse> getPaymentOptionsApi();

    /**
     * extendRideTime, cancelBikeBooking and bookingCompleteApi have identical annotations and
     * parameter types, so they send the same kind of request to book/{id}/ and the server can only
     * tell them apart by the map's keys and values.
     */
    @PUT("https://admin.bikeapp.example/api/v1/book/{id}/")
    Call<MyRideItem> extendRideTime(@Path("id") String id, @Body Map<String, Object> onlinePaymentRequest);

    @PUT("https://admin.bikeapp.example/api/v1/book/{id}/")
    Call<MyRideItem> cancelBikeBooking(@Path("id") String id, @Body Map<String, Object> cancelBikeRequest);

    @PUT("https://admin.bikeapp.example/api/v1/book/{id}/")
    Call<MyRideItem> bookingCompleteApi(@Path("id") String id, @Body Map<String, Object> cancelBikeRequest);

    /**
     * Also targets book/{id}/, but as a multipart PUT with a booking_details JSON part plus a file
     * part, unlike the three map-based PUTs above.
     */
    @Multipart
    @PUT("https://admin.bikeapp.example/api/v1/book/{id}/")
    Call<MyRideItem> sendFinishRideRequest(@Part("booking_details") FinishRideRequest finishRideRequest,
                                           @Part MultipartBody.Part file, @Path("id") String id);

    @GET("https://admin.bikeapp.example/api/v1/book/")
    Call<ArrayList<MyRideItem>> getMyRides();

    @GET("https://admin.bikeapp.example/api/v1/book/{id}/")
    Call<MyRideItem> getMyRideBookingDetailsApi(@Path("id") String id);

    @GET("https://admin.bikeapp.example/api/v1/booking_configurations/")
    Call<BookingConfig> getBookingConfig();

    @GET("https://admin.bikeapp.example/api/v1/pickup_stations_address/")
    Call<ArrayList<AddressDetails>> getPickUpStationAddressList(@Query("vendor_id") String vendorId);

    @GET("https://admin.bikeapp.example/api/v1/pickup_stations_address/{id}/")
    Call<AddressDetails> getPickUpStationAddressDetails(@Path("id") String id,
                                                @Query("vendor_id") String vendorId);

    @GET("https://admin.bikeapp.example/api/v1/bike/")
    Call<ArrayList<BikeMainResponse>> getBikeListApi(@QueryMap Map<String,Object> param);

    /**
     * Coordinates go as strings, so their formatting is whatever the caller produced; Retrofit
     * only URL-encodes them.
     */
    @GET("https://admin.bikeapp.example/api/v1/pickup_points/")
    Call<ArrayList<StationModel>> getPickUpPoints(@Query("latitude") String latitude,
                                                  @Query("longitude") String longitude);

    @GET("https://admin.bikeapp.example/api/v1/bike/{id}/")
    Call<BikeMainResponse> getBikeDetailsApi(@Path("id") String id);

    /*Help Api*/
    @GET("https://admin.bikeapp.example/api/v1/faq/")
    Call<ArrayList<FaqItem>> getFaqList();

    /*Notification Api*/
    @GET("https://admin.bikeapp.example/api/v1/notifications_backup/")
    Call<ArrayList<NotificationItem>> getNotificationListApi();

    /**
     * Call<Object> lets Gson parse any JSON reply into generic maps, lists, strings, booleans or
     * Doubles, so a reply {"id": 3} becomes a map whose id is 3.0; this holds for every
     * Call<Object> method here.
     */
    @DELETE("https://admin.bikeapp.example/api/v1/notifications_backup/{id}/")
    Call<Object> deleteNotification(@Path("id") String id);

    @POST("https://admin.bikeapp.example/api/v1/service_request/")
    Call<Object> sendRequestForService(@Body Map<String, Object> supportRequest);

    /*Kyc*/
    @Multipart
    @POST("https://admin.bikeapp.example/api/v1/kyc/")
    Call<KycMainResponse> addKyc(@PartMap Map<String, RequestBody> type, @Part MultipartBody.Part front_image);

    @Multipart
    @PUT("https://admin.bikeapp.example/api/v1/kyc/{id}/")
    Call<KycItem> editKyc(@PartMap Map<String, RequestBody> type, @Part MultipartBody.Part front_image,@Path("id") String id);

    @Multipart
    @PUT("https://admin.bikeapp.example/api/v1/kyc/{id}/")
    Call<KycItem> editKyc(@PartMap Map<String, RequestBody> type, @Path("id") String id);

    /**
     * Unlike addKyc, the part map holds plain Objects, which pass through the Gson converter
     * instead of being sent as ready-made bodies, and the images list adds one part per element.
     */
    @Multipart
    @POST("https://admin.bikeapp.example/api/v1/kyc/")
    Call<Object> updateKyc(@PartMap Map<String, Object> type,@Part List<MultipartBody.Part> images);

    /**
     * getKyc and getDocumentKyc fetch the same kyc/ URL and differ only in the type Gson fills, so
     * both models must match one server response shape.
     */
    @GET("https://admin.bikeapp.example/api/v1/kyc/")
    Call<KycMainResponse> getKyc();

    @GET("https://admin.bikeapp.example/api/v1/kyc/")
    Call<KycDocumentResponse> getDocumentKyc();


    @POST("https://admin.bikeapp.example/api/v1/support/")
    Call<Object> sendSupportApi(@Body Map<String, Object> supportRequest);

    @POST("https://admin.bikeapp.example/api/v1/change_password/")
    Call<ChangePasswordResponse> changePasswordApi(@Body Map<String, Object> changePasswordRequest);

    @POST("https://admin.bikeapp.example/api/v1/generate_otp/")
    Call<FPGenerateOtpResponse> fpGenerateOtpApi(@Body Map<String, Object> generateOtpRequest);

    @POST("https://admin.bikeapp.example/api/v1/validate_number/")
    Call<OtpResponse> fpValidateOtpApi(@Body Map<String, Object> validateOtpRequest);

    @POST("rest-auth/password/reset/")
    Call<ForgotPasswordResponse> forgotPasswordApi(@Body Map<String, Object> forgotPasswordRequest);

    @GET("https://admin.bikeapp.example/api/v1/guest_login")
    Call<GuestLoginResponse> guestLoginApi();

    /*Add Address api*/
    @POST("https://admin.bikeapp.example/api/v1/address/")
    Call<AddressResponse> addAddress(@Body AddressRequest addressRequest);

    @GET("https://admin.bikeapp.example/api/v1/address/")
    Call<AddressResponse> getAddress();

    @PUT("https://admin.bikeapp.example/api/v1/address/{id}/")
    Call<AddressResponse> editAddress(@Body AddressRequest addressRequest, @Path("id") String id);

    /**
     * The reply is a raw ResponseBody with no Gson conversion; the caller owns it and must close
     * it once read.
     */
    @DELETE("https://admin.bikeapp.example/api/v1/address/{id}/")
    Call<ResponseBody> deleteAddress(@Path("id") int id);

    @FormUrlEncoded
    @POST("https://admin.bikeapp.example/api/v1/google_address/")
    Call<ArrayList<SearchLocation>> saveAddress(@Field("location") String location,
                                                @Field("sub_address") String address,
                                                @Field("latitude") String latitude,
                                                @Field("longitude") String longitude);

    /**
     * Sends the location text as a query parameter to the same google_address/ path that
     * saveAddress posts to, and reads back the same list type.
     */
    @GET("https://admin.bikeapp.example/api/v1/google_address/")
    Call<ArrayList<SearchLocation>> SearchLocation(@Query("location") String location);

    @GET("https://admin.bikeapp.example/api/v1/app_wallet/")
    Call<WalletDetailsItem> getWalletInfo();

    @POST("https://admin.bikeapp.example/api/v1/battery_replacement/")
    Call<Object> getBatteryReplacement(@Body BatteryReplacementRequest batteryReplacementRequest);

    /*Battery Points Api*/
    @GET("https://admin.bikeapp.example/api/v1/battery_point/")
    Call<ArrayList<BatteryPointsModel>> getBatteryPointListApi(@QueryMap Map<String,Object> batteryPointRequest);

    @GET("https://admin.bikeapp.example/api/v1/battery_point/{id}/")
    Call<BatteryPointsModel> getBatteryPointDetailsApi(@Path("id") String id);


    /*About US*/
    @GET("https://admin.bikeapp.example/api/v1/about_us/")
    Call<AboutUsItem> getAboutUs();

    /**
     * The rating map is sent as the JSON body, so its field names and value types are set entirely
     * by the caller; the reply is parsed into generic Gson objects.
     */
    @POST("https://admin.bikeapp.example/api/v1/rate_and_review/")
    Call<Object> rateAndReviewToOurService(@Body Map<String, Object> ratingClickedDataRequest);

}
