/*
 * Wraps each backend endpoint of IAppAPIs in a method that enqueues the call asynchronously and
 * routes its outcome to one shared IApisCallbacks listener. A caller gets the single instance,
 * registers a listener with setApisCallbacks, then calls an endpoint method. The result arrives
 * later through onSuccess, with the response body and a tag string naming which request finished,
 * or through onFailure with a message. Because every endpoint reports to the same listener field,
 * the tag is how the listener tells results apart. Failure text comes from a "detail" field in a
 * JSON error body when present, else from the HTTP reason phrase, and a fixed apology covers
 * transport failures.
 */
package in.zenvalia.retrofit;

import androidx.annotation.NonNull;

import in.zenvalia.model.AuthenticationRequest;
import in.zenvalia.model.AuthenticationResponse;
import in.zenvalia.model.FPGenerateOtpResponse;
import in.zenvalia.model.ForgotPasswordResponse;
import in.zenvalia.model.GetAllCity;
import in.zenvalia.model.GuestLoginResponse;
import in.zenvalia.model.MobileNoExistResponse;
import in.zenvalia.model.OtpRequest;
import in.zenvalia.model.OtpResponse;
import in.zenvalia.model.UserExistRequest;
import in.zenvalia.model.VendorOtpRequest;
import in.zenvalia.model.VendorOtpResponse;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides the proxy built once in the constructor, the only state is the listener field, so
 * requests started from different places all report to whichever listener was set most recently.
 */
public class ApiService {

    /**
     * Retrofit-generated implementation of the endpoint interface, created once in the constructor
     * and reused for every call.
     */
    private IAppAPIs iAppAPIs;
    /**
     * Lazily created single instance; getInstance is the only place it is assigned.
     */
    private static ApiService ourInstance;
    /**
     * Read when a response arrives, not when the request starts, so replacing it while a call is
     * in flight sends that call's result to the new listener. It is null until setApisCallbacks
     * runs, so a listener must be set before any response comes back.
     */
    private IApisCallbacks apisCallbacks;

    /**
     * synchronized makes the null check and the creation one step, so two threads calling at once
     * cannot build two instances with separate proxies.
     */
    public static synchronized ApiService getInstance() {
        if (ourInstance == null) {
            ourInstance = new ApiService();
        }
        return ourInstance;
    }

    private ApiService() {
        // Builds the proxy from the Retrofit instance that RetrofitClient supplies; the
        // constructor is private so getInstance is the only way to obtain the service.
        iAppAPIs = RetrofitClient.getRetrofit().create(IAppAPIs.class);
    }

    /**
     * Stored as a raw IApisCallbacks, so bodies of every response type pass through the same
     * onSuccess, and the tag is what tells the listener which body type it received.
     */
    public void setApisCallbacks(IApisCallbacks apisCallbacks) {
        this.apisCallbacks = apisCallbacks;
    }
    /**
     * Success here means exactly HTTP 200. A 201 or 204 goes to the else branch, where errorBody()
     * is null for a 2xx reply, requireNonNull throws, and the catch reports response.message()
     * instead.
     */
    public void validateUserIsExist(UserExistRequest userExistRequest) {
        iAppAPIs.validateUserIsExist(userExistRequest).enqueue(new Callback<OtpResponse>() {
            @Override
            public void onResponse(@NonNull Call<OtpResponse> call, @NonNull Response<OtpResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),ApiConstants.USER_IS_EXIST);
                } else {
                    try {
                        // The error body stream can be consumed only once, so this string() call
                        // is its only read.
                        JSONObject jObjError = new JSONObject(Objects.requireNonNull(response.errorBody()).string());
                        // Example: a 400 reply with body {"detail":"Invalid OTP"} reports "Invalid
                        // OTP"; a body without "detail", or one that is not JSON, throws and falls
                        // to the catch below.
                        String message =  jObjError.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Falls back to the reason phrase of the status line, for example "Bad
                        // Request" for a 400.
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<OtpResponse> call, @NonNull Throwable t) {
                // Transport errors such as no network, a timeout or a cancelled call land here;
                // the Throwable is dropped and the listener gets the same fixed text as every
                // other endpoint.
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Sends the request to the authentication endpoint and tags a 200 reply with GENERATE_OTP;
     * non-200 replies follow the same detail-or-reason-phrase path as validateUserIsExist.
     */
    public void generateOtp(AuthenticationRequest authenticationRequest) {
        iAppAPIs.authentication(authenticationRequest).enqueue(new Callback<AuthenticationResponse>() {
            @Override
            public void onResponse(@NonNull Call<AuthenticationResponse> call, @NonNull Response<AuthenticationResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), ApiConstants.GENERATE_OTP);
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(Objects.requireNonNull(response.errorBody()).string());
                        String message =  jObjError.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<AuthenticationResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Tags a 200 reply with VALIDATE_OTP. The body is an OtpResponse, the same type that
     * validateUserIsExist, loginApi and fpValidateOtpApi deliver, so the tag alone separates these
     * four.
     */
    public void validateOtp(OtpRequest otpRequest) {
        iAppAPIs.validateOtp(otpRequest).enqueue(new Callback<OtpResponse>() {
            @Override
            public void onResponse(@NonNull Call<OtpResponse> call, @NonNull Response<OtpResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),ApiConstants.VALIDATE_OTP);
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(Objects.requireNonNull(response.errorBody()).string());
                        String message =  jObjError.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<OtpResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }
    /**
     * Takes the same AuthenticationRequest type as generateOtp but calls a different endpoint and
     * delivers a MobileNoExistResponse under MOBILE_NO_IS_EXIST.
     */
    public void validateMobileNoIsExist(AuthenticationRequest authenticationRequest) {
        iAppAPIs.validateMobileNoIsExist(authenticationRequest).enqueue(new Callback<MobileNoExistResponse>() {
            @Override
            public void onResponse(@NonNull Call<MobileNoExistResponse> call, @NonNull Response<MobileNoExistResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),ApiConstants.MOBILE_NO_IS_EXIST);
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(Objects.requireNonNull(response.errorBody()).string());
                        String message =  jObjError.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<MobileNoExistResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }
    /**
     * Delivers a VendorOtpResponse under VALIDATE_VENDOR_OTP when the reply is exactly 200.
     */
    public void validatedVendorOtp(VendorOtpRequest vendorOtpRequest) {
        iAppAPIs.validatedVendorOtp(vendorOtpRequest).enqueue(new Callback<VendorOtpResponse>() {
            @Override
            public void onResponse(@NonNull Call<VendorOtpResponse> call, @NonNull Response<VendorOtpResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),ApiConstants.VALIDATE_VENDOR_OTP);
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(Objects.requireNonNull(response.errorBody()).string());
                        String message =  jObjError.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<VendorOtpResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }
    /**
     * The map is handed straight to the endpoint, so its keys must be the field names the server
     * expects; nothing here checks them.
     */
    public void loginApi(Map<String, Object> request) {
        iAppAPIs.loginApi(request).enqueue(new Callback<OtpResponse>() {
            @Override
            public void onResponse(@NonNull Call<OtpResponse> call, @NonNull Response<OtpResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(),ApiConstants.GET_LOGIN);
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(Objects.requireNonNull(response.errorBody()).string());
                        String message =  jObjError.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<OtpResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }
    /**
     * Takes no input; a 200 reply delivers a GuestLoginResponse under GET_GUEST_LOGIN.
     */
    public void guestLoginApi() {
        iAppAPIs.guestLoginApi().enqueue(new Callback<GuestLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<GuestLoginResponse> call, @NonNull Response<GuestLoginResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), ApiConstants.GET_GUEST_LOGIN);
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(Objects.requireNonNull(response.errorBody()).string());
                        String message =  jObjError.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }
            @Override
            public void onFailure(@NonNull Call<GuestLoginResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }
    /**
     * As with loginApi, the map is forwarded unchanged to the endpoint.
     */
    public void forgotPasswordApi(Map<String, Object> jsonObject) {
        iAppAPIs.forgotPasswordApi(jsonObject).enqueue(new Callback<ForgotPasswordResponse>() {
            @Override
            public void onResponse(@NonNull Call<ForgotPasswordResponse> call,  @NonNull Response<ForgotPasswordResponse> response) {
                if (response.code() == 200) {
                    // Unlike every other method here, the tag is a literal path string rather than
                    // an ApiConstants value, so a listener must compare against this exact text.
                    apisCallbacks.onSuccess(response.body(), "rest-auth/password/reset/");
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(Objects.requireNonNull(response.errorBody()).string());
                        String message =  jObjError.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ForgotPasswordResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }
    /**
     * Delivers an FPGenerateOtpResponse under GET_FP_GENERATE_OTP; the map is forwarded unchanged.
     */
    public void fpGenerateOtpApi(Map<String, Object> jsonObject) {
        iAppAPIs.fpGenerateOtpApi(jsonObject).enqueue(new Callback<FPGenerateOtpResponse>() {
            @Override
            public void onResponse(@NonNull Call<FPGenerateOtpResponse> call,  @NonNull Response<FPGenerateOtpResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), ApiConstants.GET_FP_GENERATE_OTP);
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(Objects.requireNonNull(response.errorBody()).string());
                        String message =  jObjError.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<FPGenerateOtpResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }
    /**
     * Delivers an OtpResponse under GET_FP_VALIDATE_OTP, so a listener that matched on body type
     * alone would confuse it with validateOtp.
     */
    public void fpValidateOtpApi(Map<String, Object> jsonObject) {
        iAppAPIs.fpValidateOtpApi(jsonObject).enqueue(new Callback<OtpResponse>() {
            @Override
            public void onResponse(@NonNull Call<OtpResponse> call,@NonNull Response<OtpResponse> response) {
                if (response.code() == 200) {
                        apisCallbacks.onSuccess(response.body(), ApiConstants.GET_FP_VALIDATE_OTP);
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(Objects.requireNonNull(response.errorBody()).string());
                        String message =  jObjError.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }
            @Override
            public void onFailure(@NonNull Call<OtpResponse> call, @NonNull Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Fetches the city list and reports it under GET_CITY_VISIT_COUNT, so listeners must match
     * that constant to receive this list.
     */
    public void getAllCity () {
        iAppAPIs.GetAllCity().enqueue(new Callback<ArrayList<GetAllCity>>() {
            @Override
            public void onResponse(Call<ArrayList<GetAllCity>> call, Response<ArrayList<GetAllCity>> response) {
                // The success test differs from the other endpoints: any reply with a non-null
                // body counts, so a 201 carrying a list succeeds here. Non-2xx replies, whose body
                // Retrofit leaves null, and a 2xx with no content go to the else branch; in the
                // empty 2xx case errorBody() is null and the catch reports response.message().
                if (response.body() != null) {
                    apisCallbacks.onSuccess(response.body(),ApiConstants.GET_CITY_VISIT_COUNT);
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(Objects.requireNonNull(response.errorBody()).string());
                        String message =  jObjError.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetAllCity>> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }
    /**
     * Reports success under its own {id} tag, so a listener can tell it from getAllCity's list.
     */
    public void IncreaseCountCity (int id) {
        // The tag is the fixed GET_CITY_Increase_COUNT constant, the same for every id, so the
        // listener cannot learn from it which city was counted. The reply is again a full city
        // list.
        iAppAPIs.IncreaseCountCity(id).enqueue(new Callback<ArrayList<GetAllCity>>() {
            @Override
            public void onResponse(Call<ArrayList<GetAllCity>> call, Response<ArrayList<GetAllCity>> response) {
                // Same non-null-body rule as getAllCity, with the same handling of empty 2xx and
                // non-2xx replies.
                if (response.body() != null) {
                    apisCallbacks.onSuccess(response.body(), ApiConstants.GET_CITY_Increase_COUNT);
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(Objects.requireNonNull(response.errorBody()).string());
                        String message =  jObjError.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }
            @Override
            public void onFailure(Call<ArrayList<GetAllCity>> call, Throwable t) {
                // onFailure carries no tag, so a listener cannot tell from this message which
                // request failed.
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

}
