/*
 * Wraps calls to the authenticated server API in one pattern: a method asks the IAppAPIs proxy for
 * a Retrofit call, enqueues it, and reports the outcome to a listener instead of returning it. An
 * accepted status passes the parsed body to onSuccess with a tag naming the request. Any other
 * status becomes an onFailure message, taken from the JSON error body's "detail" field or else the
 * HTTP reason phrase, and a transport or conversion failure yields one fixed apology text. One
 * shared instance holds the proxy and the current listener, so setApisCallbacks must run before
 * requests, and whichever listener is set when a response arrives receives it.
 */
package in.zenvalia.retrofit;

import android.content.Context;

import androidx.annotation.NonNull;

import in.zenvalia.model.AboutUsItem;
import in.zenvalia.model.AddressDetails;
import in.zenvalia.model.AddressRequest;
import in.zenvalia.model.AddressResponse;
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
import in.zenvalia.model.FaqItem;
import in.zenvalia.model.FinalPaymentResponse;
import in.zenvalia.model.FinishRideRequest;
import in.zenvalia.model.IsKycVerified;
import in.zenvalia.model.KycDocumentResponse;
import in.zenvalia.model.KycItem;
import in.zenvalia.model.KycMainResponse;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.model.NotificationItem;
import in.zenvalia.model.PaymentOptionResponse;
import in.zenvalia.model.PaymentSummeryResponse;
import in.zenvalia.model.PriceDetailsResponse;
import in.zenvalia.model.StationModel;
import in.zenvalia.model.UserDetailRequest;
import in.zenvalia.model.UserMainResponse;
import in.zenvalia.model.WalletDetailsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.QueryMap;

/**
 * A lazily created, process-wide singleton. Every request method returns void and works
 * asynchronously, so a caller learns the outcome only through the IApisCallbacks it registered,
 * and it tells results apart by the tag string passed to onSuccess.
 */
public class ApiAuthService {

    private static ApiAuthService ourInstanceCache;
    /**
     * Retrofit proxy built once in the constructor. Each request method asks it for a fresh Call
     * object, which matters because a Retrofit Call can be enqueued only once.
     */
    private IAppAPIs iAppAPIs;
    /**
     * Listener used by all request methods except getMyRideBookingDetails and cancelBikeBooking.
     * The anonymous callbacks read this field when the response comes back, not when the request
     * is sent. If it is replaced while a request is in flight, that result goes to the new
     * listener. If it is still null when a response arrives, the callback itself throws a
     * NullPointerException.
     */
    private IApisCallbacks apisCallbacks;
    /**
     * Holds the one instance handed out by getInstance. Being static, it keeps that instance, with
     * its proxy and listener, for as long as the class stays loaded.
     */
    private static ApiAuthService ourInstance;

    /**
     * Synchronized so that two threads calling at the same moment cannot both see null and build
     * two instances. Only the Context of the very first call ever reaches
     * RetrofitClient.getRetrofitWithAuth; every later call ignores its argument and gets the
     * existing instance.
     */
    public static synchronized ApiAuthService getInstance(Context context) {

        // The null check makes creation lazy: nothing is built until the first request for the
        // instance.
        if(ourInstance== null){
            ourInstance=new ApiAuthService( context);
        }
        return ourInstance;
    }

    /**
     * Private, so instances come only through getInstance. The proxy is created from the Retrofit
     * instance that RetrofitClient.getRetrofitWithAuth returns for the given context.
     */
    private ApiAuthService(Context context) {
        iAppAPIs = RetrofitClient.getRetrofitWithAuth(context).create(IAppAPIs.class);
    }

    /**
     * Replaces the shared listener for all later responses, including responses to requests
     * already sent. Because every caller of getInstance shares this object, one caller's listener
     * replaces another's. A caller should set its own listener right before issuing requests whose
     * results it expects.
     */
    public void setApisCallbacks(IApisCallbacks apisCallbacks){
        this.apisCallbacks = apisCallbacks;
    }

    /**
     * Sends profile fields together with one image part. Only status 200 counts as success; on
     * success the listener gets a UserMainResponse tagged ApiConstants.REGISTER_PROFILE, the same
     * tag the overload without an image uses.
     */
    public void registerProfile(UserDetailRequest request, MultipartBody.Part imageMultipart) {

        iAppAPIs.registerProfile(request, imageMultipart).enqueue(new Callback<UserMainResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserMainResponse> call, @NonNull Response<UserMainResponse> response) {

                // This is an exact code comparison rather than response.isSuccessful(). For
                // example, a 201 or 204 fails this test. Retrofit leaves errorBody() null on 2xx
                // responses, so the JSON step below throws, the catch runs, and the listener
                // receives the reason phrase, such as "Created", as a failure message.
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.REGISTER_PROFILE);
                } else {

                    // Error bodies are expected to be JSON objects with a "detail" string. A null
                    // error body, a body that is not JSON, or a missing "detail" key all land in
                    // the catch, so each non-success status still produces exactly one onFailure
                    // call.
                    try {
                        // string() reads and consumes the error body, so it can be read only once
                        // per response.
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // message() is the HTTP reason phrase, not server text. For example, a 500
                        // whose body is an HTML page ends up here, and the listener sees "Internal
                        // Server Error", or an empty string when the connection uses HTTP/2, which
                        // carries no reason phrase.
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            // Retrofit calls this for network errors, timeouts, cancellation, and failures
            // converting a successful body into UserMainResponse. The Throwable is dropped, so the
            // listener cannot tell these causes apart.
            @Override
            public void onFailure(@NonNull Call<UserMainResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Same registration without a file part, through a separate IAppAPIs overload. The success tag
     * is the same as the image variant's, so a listener cannot tell from the tag which of the two
     * finished.
     */
    public void registerProfile(UserDetailRequest request) {

        // Unlike the image variant, this request carries no MultipartBody.Part at all, so no file
        // is sent.
        iAppAPIs.registerProfile(request).enqueue(new Callback<UserMainResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserMainResponse> call, @NonNull Response<UserMainResponse> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.REGISTER_PROFILE);
                } else {

                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<UserMainResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }


    /**
     * Fetches the profile. A 200 result is tagged with the literal "GET_REGISTER_PROFILE" rather
     * than an ApiConstants field, so a listener must compare against that exact string.
     */
    public void getProfile() {

        iAppAPIs.getProfile().enqueue(new Callback<UserMainResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserMainResponse> call, @NonNull Response<UserMainResponse> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            "GET_REGISTER_PROFILE");
                } else {

                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<UserMainResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }


    /**
     * Updates the profile identified by profileId, sending fields plus an image part. Success is
     * 200 only and is tagged ApiConstants.EDIT_PROFILE.
     */
    public void editProfile(UserDetailRequest request, MultipartBody.Part imageMultipart,String profileId) {

        iAppAPIs.editProfile(request, imageMultipart,profileId).enqueue(new Callback<UserMainResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserMainResponse> call, @NonNull Response<UserMainResponse> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.EDIT_PROFILE);
                } else {

                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<UserMainResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }


    /**
     * Edit variant that sends no file part. It shares the EDIT_PROFILE tag with the image variant,
     * so the listener handles both results in one branch.
     */
    public void editProfile(UserDetailRequest request,String profileId) {

        iAppAPIs.editProfile(request,profileId).enqueue(new Callback<UserMainResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserMainResponse> call, @NonNull Response<UserMainResponse> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.EDIT_PROFILE);
                } else {

                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<UserMainResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Reads addresses. Only a 200 delivers the AddressResponse, under GET_ADDRESS.
     */
    public void getAddress() {

        iAppAPIs.getAddress().enqueue(new Callback<AddressResponse>() {
            @Override
            public void onResponse(@NonNull Call<AddressResponse> call, @NonNull Response<AddressResponse> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_ADDRESS);
                } else {

                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<AddressResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }


    /**
     * Creation accepts 200 or 201. The result is reported under GET_ADDRESS, the same tag
     * getAddress uses, so the listener's GET_ADDRESS branch receives the results of both calls.
     */
    public void addAddress(AddressRequest request) {

        iAppAPIs.addAddress(request).enqueue(new Callback<AddressResponse>() {
            @Override
            public void onResponse(@NonNull Call<AddressResponse> call, @NonNull Response<AddressResponse> response) {

                // Includes 201 because a create may answer with Created; unlike getAddress, that
                // status does not fall into the reason-phrase path here.
                if (response.code() == 200 || response.code() == 201) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_ADDRESS);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<AddressResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Updates the address named by addressId with the request body. Only 200 counts as success,
     * and the result is tagged EDIT_ADDRESS.
     */
    public void editAddress(AddressRequest request,String addressId) {

        iAppAPIs.editAddress(request,addressId).enqueue(new Callback<AddressResponse>() {
            @Override
            public void onResponse(@NonNull Call<AddressResponse> call, @NonNull Response<AddressResponse> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.EDIT_ADDRESS);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<AddressResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Deletion by numeric id accepts 200, 201 or 204, and it reuses the EDIT_ADDRESS tag from
     * editAddress.
     */
    public void deleteAddress(int id) {

        iAppAPIs.deleteAddress(id).enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                    // For 204 No Content, Retrofit delivers a null body, so the listener receives
                    // null as the result. For 200 or 201 it receives an unparsed ResponseBody
                    // rather than a model, unlike editAddress's AddressResponse under the same
                    // tag.
                    if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                        apisCallbacks.onSuccess(response.body(),
                                ApiConstants.EDIT_ADDRESS);
                    } else {
                        try {
                            String detail = new JSONObject(response.errorBody().string()).getString("detail");
                            apisCallbacks.onFailure(detail);
                        } catch (Exception e) {
                            e.printStackTrace();
                            apisCallbacks.onFailure(response.message());
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
                }
            });
    }

    /**
     * Loads KYC data as a KycMainResponse tagged GET_KYC. addKyc and getDocumentKyc report under
     * the same tag, and getDocumentKyc's body is a KycDocumentResponse. A listener serving that
     * tag therefore has to check the body's class.
     */
    public void getKyc() {

        iAppAPIs.getKyc().enqueue(new Callback<KycMainResponse>() {
                @Override
                public void onResponse(@NonNull Call<KycMainResponse> call, @NonNull Response<KycMainResponse> response) {

                    if (response.code() == 200) {
                        apisCallbacks.onSuccess(response.body(),
                                ApiConstants.GET_KYC);
                    } else {
                        try {
                            String detail = new JSONObject(response.errorBody().string()).getString("detail");
                            apisCallbacks.onFailure(detail);
                        } catch (Exception e) {
                            e.printStackTrace();
                            apisCallbacks.onFailure(response.message());
                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<KycMainResponse> call, @NonNull Throwable t) {
                    apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
                }
            });

    }

    /**
     * Uploads fields as a map of named RequestBody parts plus one image part. The 200 result is a
     * KycMainResponse reported under GET_KYC, exactly like getKyc.
     */
    public void addKyc(  HashMap<String, RequestBody> map, MultipartBody.Part imageMultipart) {

        iAppAPIs.addKyc(map, imageMultipart).enqueue(new Callback<KycMainResponse>() {
            @Override
            public void onResponse(@NonNull Call<KycMainResponse> call, @NonNull Response<KycMainResponse> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_KYC);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<KycMainResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Edits the KYC record kycId. On 200 the listener gets a single KycItem tagged EDIT_KYC, not
     * the KycMainResponse the other KYC calls return.
     */
    public void editKyc(HashMap<String, RequestBody> map, MultipartBody.Part frontImageBody , String kycId) {

        // Without a new image the request is sent without the file part
        Call<KycItem> call = (frontImageBody == null) ? iAppAPIs.editKyc(map, kycId) : iAppAPIs.editKyc(map, frontImageBody, kycId);

        // One callback serves both overloads because both produce a Call of KycItem.
        call.enqueue(new Callback<KycItem>() {
            @Override
            public void onResponse(@NonNull Call<KycItem> call, @NonNull Response<KycItem> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.EDIT_KYC);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<KycItem> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }


    /**
     * Latitude and longitude pass through as strings unchanged, so their formatting, such as the
     * number of decimal places, is up to the caller. A 200 delivers an ArrayList of StationModel
     * under GET_PICKUP_POINTS.
     */
    public void getPickUpPoints(String latitude, String longitude) {

        iAppAPIs.getPickUpPoints(latitude, longitude).enqueue(new Callback<ArrayList<StationModel>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<StationModel>> call, @NonNull Response<ArrayList<StationModel>> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_PICKUP_POINTS);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<StationModel>> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Posts a free-form map of fields. Either 200 or 201 counts as success. Because the call is
     * typed Object, the listener receives whatever untyped value the JSON converter produces,
     * tagged SEND_REQUEST_FOR_SERVICE.
     */
    public void sendRequestForService(Map<String, Object> request) {

        iAppAPIs.sendRequestForService(request).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {

                if (response.code() == 200 || response.code() ==  201) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.SEND_REQUEST_FOR_SERVICE);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Requests the bike list with queryMap handed unchanged to getBikeListApi. On 200 an ArrayList
     * of BikeMainResponse arrives under GET_BIKE.
     */
    public void getBikeList(@QueryMap Map<String, Object> queryMap) {

        iAppAPIs.getBikeListApi(queryMap).enqueue(new Callback<ArrayList<BikeMainResponse>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<BikeMainResponse>> call, @NonNull Response<ArrayList<BikeMainResponse>> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_BIKE);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<BikeMainResponse>> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Same shape as getBikeList for battery points. The map goes unchanged to
     * getBatteryPointListApi, and a 200 yields an ArrayList of BatteryPointsModel tagged
     * GET_BATTERY_POINT.
     */
    public void getBatteryPointList(@QueryMap Map<String, Object> queryMap) {

        iAppAPIs.getBatteryPointListApi(queryMap).enqueue(new Callback<ArrayList<BatteryPointsModel>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<BatteryPointsModel>> call, @NonNull Response<ArrayList<BatteryPointsModel>> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_BATTERY_POINT);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<BatteryPointsModel>> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Fetches one battery point by id. The same BatteryPointsModel class comes back here as a
     * single object under GET_BATTERY_POINT_DETAILS, while getBatteryPointList delivers it as a
     * list under its own tag.
     */
    public void getBatteryPointDetails(String batteryPointId) {

        iAppAPIs.getBatteryPointDetailsApi(batteryPointId).enqueue(new Callback<BatteryPointsModel>() {
            @Override
            public void onResponse(@NonNull Call<BatteryPointsModel> call, @NonNull Response<BatteryPointsModel> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_BATTERY_POINT_DETAILS);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<BatteryPointsModel> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Fetches one bike by id. The result is a single BikeMainResponse under GET_BIKE_DETAILS, the
     * element type of the list that getBikeList returns.
     */
    public void getBikeDetails(String bikeId) {

        iAppAPIs.getBikeDetailsApi(bikeId).enqueue(new Callback<BikeMainResponse>() {
            @Override
            public void onResponse(@NonNull Call<BikeMainResponse> call, @NonNull Response<BikeMainResponse> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_BIKE_DETAILS);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<BikeMainResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Posts a support message built from the map. Either 200 or 201 counts as success, and the
     * untyped body is tagged SEND_SUPPORT.
     */
    public void sendSupport(Map<String, Object> map) {

        iAppAPIs.sendSupportApi(map).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {

                if (response.code() == 200 || response.code() ==  201) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.SEND_SUPPORT);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Lists the addresses belonging to stationId. A 200 gives an ArrayList of AddressDetails under
     * GET_PICKUP_STATIONS_ADDRESS; getPickUpStationAddressDetails returns one element of this
     * kind.
     */
    public void getPickUpStationAddressList(String stationId) {

        iAppAPIs.getPickUpStationAddressList(stationId).enqueue(new Callback<ArrayList<AddressDetails>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<AddressDetails>> call, @NonNull Response<ArrayList<AddressDetails>> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_PICKUP_STATIONS_ADDRESS);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<AddressDetails>> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Sends the request map and, on 200 only, passes a PriceDetailsResponse under
     * GET_PRICE_DETAILS. The map's keys are whatever the caller puts in; nothing here checks them.
     */
    public void getPriceDetails(Map<String, Object> request) {

        iAppAPIs.getPriceDetails(request).enqueue(new Callback<PriceDetailsResponse>() {
            @Override
            public void onResponse(@NonNull Call<PriceDetailsResponse> call, @NonNull Response<PriceDetailsResponse> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_PRICE_DETAILS);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<PriceDetailsResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });


    }

    /**
     * Sends the request map for an availability check. A 200 delivers a BikeAvailabilityItem under
     * GET_BIKE_AVAILABILITY; any other status goes to onFailure with the server's detail text when
     * present.
     */
    public void getBikeAvailability(Map<String, Object> request) {

        iAppAPIs.getBikeAvailability(request).enqueue(new Callback<BikeAvailabilityItem>() {
            @Override
            public void onResponse(@NonNull Call<BikeAvailabilityItem> call, @NonNull Response<BikeAvailabilityItem> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_BIKE_AVAILABILITY);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<BikeAvailabilityItem> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Creates a booking. A 200 or 201 delivers the ride as a MyRideItem tagged BOOK_BIKE.
     */
    public void bookBike(BookingRequest request) {

        iAppAPIs.bookBikeApi(request).enqueue(new Callback<MyRideItem>() {
            @Override
            public void onResponse(@NonNull Call<MyRideItem> call, @NonNull Response<MyRideItem> response) {

                if (response.code() == 200 || response.code() ==  201) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.BOOK_BIKE);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            // The fixed text gives no sign of whether the server received the booking before the
            // connection failed.
            @Override
            public void onFailure(@NonNull Call<MyRideItem> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Lists rides. A 200 delivers an ArrayList of MyRideItem under GET_MY_RIDE; single rides from
     * other calls use the same MyRideItem class.
     */
    public void getMyRides() {

        iAppAPIs.getMyRides().enqueue(new Callback<ArrayList<MyRideItem>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<MyRideItem>> call, @NonNull Response<ArrayList<MyRideItem>> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_MY_RIDE);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<MyRideItem>> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Takes its own listener, whose name shadows the shared field inside the anonymous callback.
     * This response therefore goes to the listener passed here, regardless of any later
     * setApisCallbacks call. A 200 is tagged GET_MY_RIDE_BOOKING_DETAILS.
     */
    public void getMyRideBookingDetails(String bookingId, IApisCallbacks apisCallbacks) {

        iAppAPIs.getMyRideBookingDetailsApi(bookingId).enqueue(new Callback<MyRideItem>() {
            @Override
            public void onResponse(@NonNull Call<MyRideItem> call, @NonNull Response<MyRideItem> response) {

                if (response.code() == 200) {
                    // This apisCallbacks is the method parameter, captured when the request was
                    // sent, not the shared field.
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_MY_RIDE_BOOKING_DETAILS);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<MyRideItem> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Extends the ride of bookingId using the request map. A 200 or 201 delivers a MyRideItem
     * under the literal tag "TAG_EXTEND_RIDE", which is not an ApiConstants field.
     */
    public void extendRideTime(String bookingId, Map<String, Object> request) {

        iAppAPIs.extendRideTime(bookingId, request).enqueue(new Callback<MyRideItem>() {
            @Override
            public void onResponse(@NonNull Call<MyRideItem> call, @NonNull Response<MyRideItem> response) {

                if (response.code() == 200 || response.code() ==  201) {
                    apisCallbacks.onSuccess(response.body(),
                            "TAG_EXTEND_RIDE");
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<MyRideItem> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Finishes a ride, sending the request fields and a bike image part for bookingId, and accepts
     * 200 or 201. The result goes to the shared listener, tagged GET_MY_RIDE_BOOKING_DETAILS, the
     * same tag getMyRideBookingDetails and cancelBikeBooking use. That listener therefore handles
     * it like a details fetch.
     */
    public void sendFinishRideRequest(FinishRideRequest request, MultipartBody.Part bikeImage, String bookingId) {

        iAppAPIs.sendFinishRideRequest(request, bikeImage, bookingId).enqueue(new Callback<MyRideItem>() {
            @Override
            public void onResponse(@NonNull Call<MyRideItem> call, @NonNull Response<MyRideItem> response) {

                if (response.code() == 200 || response.code() ==  201) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_MY_RIDE_BOOKING_DETAILS);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<MyRideItem> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Loads the selectable cancellation reasons. A 200 gives an ArrayList of CancelReasonResponse
     * under GET_CANCEL_REASON.
     */
    public void getCancelReasonList() {

        iAppAPIs.getCancelReasonList().enqueue(new Callback<ArrayList<CancelReasonResponse>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<CancelReasonResponse>> call, @NonNull Response<ArrayList<CancelReasonResponse>> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_CANCEL_REASON);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<CancelReasonResponse>> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Cancels bookingId with the request map and, like getMyRideBookingDetails, reports to the
     * listener passed in rather than the shared field. A 200 or 201 yields a MyRideItem tagged
     * GET_MY_RIDE_BOOKING_DETAILS.
     */
    public void cancelBikeBooking(String bookingId, Map<String, Object> request, IApisCallbacks apisCallbacks) {

        iAppAPIs.cancelBikeBooking(bookingId, request).enqueue(new Callback<MyRideItem>() {
            @Override
            public void onResponse(@NonNull Call<MyRideItem> call, @NonNull Response<MyRideItem> response) {

                if (response.code() == 200 || response.code() ==  201) {
                    // The listener used here is the parameter, so a later setApisCallbacks cannot
                    // redirect this result.
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_MY_RIDE_BOOKING_DETAILS);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<MyRideItem> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Delegates to IAppAPIs.getPaymentSummery with the request map. Only a 200 delivers the
     * PaymentSummeryResponse, under GET_PAYMENT_SUMMARY.
     */
    public void getPaymentSummary(Map<String, Object> request) {


        iAppAPIs.getPaymentSummery(request).enqueue(new Callback<PaymentSummeryResponse>() {
            @Override
            public void onResponse(@NonNull Call<PaymentSummeryResponse> call, @NonNull Response<PaymentSummeryResponse> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_PAYMENT_SUMMARY);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<PaymentSummeryResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });


    }

    /**
     * Submits the final payment with the request map. Only 200 counts as success, so a 201 from
     * this endpoint reaches onFailure with the reason phrase, as traced in registerProfile. The
     * success tag is PAY_FINAL_PAYMENT.
     */
    public void payFinalPayment(Map<String, Object> request) {

        iAppAPIs.payFinalPayment(request).enqueue(new Callback<FinalPaymentResponse>() {
            @Override
            public void onResponse(@NonNull Call<FinalPaymentResponse> call, @NonNull Response<FinalPaymentResponse> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.PAY_FINAL_PAYMENT);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<FinalPaymentResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });


    }

    /**
     * Sends the request map for bookingId. A 200 or 201 delivers a MyRideItem under the literal
     * "TAG_BOOKING_COMPLETED".
     */
    public void bookingCompleteApi(String bookingId, Map<String, Object> request) {

        iAppAPIs.bookingCompleteApi(bookingId, request).enqueue(new Callback<MyRideItem>() {
            @Override
            public void onResponse(@NonNull Call<MyRideItem> call, @NonNull Response<MyRideItem> response) {

                if (response.code() == 200 || response.code() == 201) {
                    apisCallbacks.onSuccess(response.body(),
                            "TAG_BOOKING_COMPLETED");
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<MyRideItem> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Sends the request map and, on 200, passes an IsKycVerified under GET_KYC_VERIFICATION. A
     * listener that gates other steps on this result also receives onFailure text for every
     * non-200 status.
     */
    public void getKycVerificationApi(Map<String, Object> request) {

        iAppAPIs.getKycVerificationApi(request).enqueue(new Callback<IsKycVerified>() {
            @Override
            public void onResponse(@NonNull Call<IsKycVerified> call, @NonNull Response<IsKycVerified> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_KYC_VERIFICATION);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<IsKycVerified> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Posts a BatteryReplacementRequest body. Either 200 or 201 counts as success, and the untyped
     * result is tagged SEND_REQUEST_BATTERY_REPLACEMENT.
     */
    public void getBatteryReplacement(BatteryReplacementRequest request) {

        iAppAPIs.getBatteryReplacement(request).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {

                if (response.code() == 200 || response.code() == 201) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.SEND_REQUEST_BATTERY_REPLACEMENT);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Posts a rating and review map. A 200 or 201 passes the untyped body under SEND_RATE_REVIEW.
     */
    public void rateAndReviewToOurServiceApi(Map<String, Object> request) {

        iAppAPIs.rateAndReviewToOurService(request).enqueue(new Callback<Object>() {

            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {

                if (response.code() == 200 || response.code() == 201) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.SEND_RATE_REVIEW);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Loads the FAQ entries. A 200 gives an ArrayList of FaqItem under GET_FAQ.
     */
    public void getFaqList() {

        iAppAPIs.getFaqList().enqueue(new Callback<ArrayList<FaqItem>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<FaqItem>> call, @NonNull Response<ArrayList<FaqItem>> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_FAQ);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<FaqItem>> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Loads a single AboutUsItem. Only a 200 delivers it, under GET_ABOUT_US.
     */
    public void getAboutUs() {

        iAppAPIs.getAboutUs().enqueue(new Callback<AboutUsItem>() {
            @Override
            public void onResponse(@NonNull Call<AboutUsItem> call, @NonNull Response<AboutUsItem> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_ABOUT_US);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<AboutUsItem> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Loads KYC documents as a KycDocumentResponse but tags the result GET_KYC, the tag that
     * getKyc and addKyc use for KycMainResponse. The listener must check the body type to know
     * which call answered.
     */
    public void getDocumentKyc() {

        iAppAPIs.getDocumentKyc().enqueue(new Callback<KycDocumentResponse>() {
            @Override
            public void onResponse(@NonNull Call<KycDocumentResponse> call, @NonNull Response<KycDocumentResponse> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_KYC);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<KycDocumentResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Sends map fields together with a list of file parts in one request. A 200 or 201 delivers an
     * untyped body under the literal "TAG_UPDATE_KYC".
     */
    public void updateKycApi(Map<String, Object> request, List<MultipartBody.Part> parts) {

        // How the map and parts are encoded is decided by the updateKyc declaration in IAppAPIs;
        // here both are passed through as given.
        iAppAPIs.updateKyc(request, parts).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {

                if (response.code() == 200 || response.code() == 201) {
                    apisCallbacks.onSuccess(response.body(),
                            "TAG_UPDATE_KYC");
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Loads the payment options. Even though this is a read, 201 is accepted alongside 200, and
     * either delivers a PaymentOptionResponse under GET_PAYMENT_OPTION.
     */
    public void getPaymentOptionsApi() {

        iAppAPIs.getPaymentOptionsApi().enqueue(new Callback<PaymentOptionResponse>() {
            @Override
            public void onResponse(@NonNull Call<PaymentOptionResponse> call, @NonNull Response<PaymentOptionResponse> response) {

                if (response.code() == 200 || response.code() == 201) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_PAYMENT_OPTION);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<PaymentOptionResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Loads notifications. A 200 gives an ArrayList of NotificationItem under GET_NOTIFICATION.
     */
    public void getNotificationListApi() {

        iAppAPIs.getNotificationListApi().enqueue(new Callback<ArrayList<NotificationItem>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<NotificationItem>> call, @NonNull Response<ArrayList<NotificationItem>> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_NOTIFICATION);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<NotificationItem>> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Deletes notificationId. Success here is 200 or 202, not 204. A 204 reply therefore fails the
     * test, finds a null error body, and reaches onFailure with the reason phrase "No Content".
     */
    public void deleteNotificationList(String notificationId) {

        iAppAPIs.deleteNotification(notificationId).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {

                // The set of accepted codes differs from deleteAddress, which takes 200, 201 and
                // 204; each delete lists the statuses its endpoint is expected to send.
                if (response.code() == 200 || response.code() == 202) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.NOTIFICATION_DELETE);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Fetches one address of a station by the stationId and addressId pair. A 200 delivers an
     * AddressDetails under GET_PICKUP_STATIONS_ADDRESS_DETAILS.
     */
    public void getPickUpStationAddressDetails(String stationId, String addressId) {

        iAppAPIs.getPickUpStationAddressDetails(stationId, addressId).enqueue(new Callback<AddressDetails>() {
            @Override
            public void onResponse(@NonNull Call<AddressDetails> call, @NonNull Response<AddressDetails> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_PICKUP_STATIONS_ADDRESS_DETAILS);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<AddressDetails> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Loads the wallet. A 200 delivers a WalletDetailsItem under GET_WALLET_INFO.
     */
    public void getWalletInfo() {

        iAppAPIs.getWalletInfo().enqueue(new Callback<WalletDetailsItem>() {
            @Override
            public void onResponse(@NonNull Call<WalletDetailsItem> call, @NonNull Response<WalletDetailsItem> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_WALLET_INFO);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<WalletDetailsItem> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Checks a coupon through a CouponValidRequest body and accepts 200 or 201. The result is
     * tagged with the lowercase literal "coupon_valid", unlike the other tags. If the server
     * rejects a coupon with an error status, the listener gets its detail text through onFailure
     * instead.
     */
    public void getCouponValidity(CouponValidRequest request) {

        iAppAPIs.getCouponValidity(request).enqueue(new Callback<CouponValidResponse>() {

            @Override
            public void onResponse(@NonNull Call<CouponValidResponse> call, @NonNull Response<CouponValidResponse> response) {

                if (response.code() == 200 || response.code() == 201) {
                    apisCallbacks.onSuccess(response.body(),
                            "coupon_valid");
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<CouponValidResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    // Loads the booking configuration, which holds the cancellation charges
    public void getCancellationCharges() {

        // The whole BookingConfig goes to the listener under BOOKING_CONFIG; picking the charges
        // out of it is left to the listener.
        iAppAPIs.getBookingConfig().enqueue(new Callback<BookingConfig>() {
            @Override
            public void onResponse(@NonNull Call<BookingConfig> call, @NonNull Response<BookingConfig> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.BOOKING_CONFIG);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<BookingConfig> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Sends the map as given. A 200 or 201 delivers a ChangePasswordResponse under
     * GET_CHANGE_PASSWORD; a rejection with a JSON "detail" reaches onFailure as that text.
     */
    public void changePasswordApi(Map<String, Object> request) {

        iAppAPIs.changePasswordApi(request).enqueue(new Callback<ChangePasswordResponse>() {

            @Override
            public void onResponse(@NonNull Call<ChangePasswordResponse> call, @NonNull Response<ChangePasswordResponse> response) {

                // A 201 is accepted here as well, so an endpoint answering with Created is still
                // treated as a successful change.
                if (response.code() == 200 || response.code() == 201) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_CHANGE_PASSWORD);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<ChangePasswordResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Loads the coupons. A 200 gives an ArrayList of CouponModel under GET_COUPONS; checking a
     * chosen coupon goes through getCouponValidity separately.
     */
    public void getCouponListApi() {

        iAppAPIs.getCouponList().enqueue(new Callback<ArrayList<CouponModel>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<CouponModel>> call, @NonNull Response<ArrayList<CouponModel>> response) {

                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),
                            ApiConstants.GET_COUPONS);
                } else {
                    try {
                        String detail = new JSONObject(response.errorBody().string()).getString("detail");
                        apisCallbacks.onFailure(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<CouponModel>> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

}
