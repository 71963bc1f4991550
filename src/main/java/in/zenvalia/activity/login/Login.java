/*
 * Handles sign-in by phone number and password, by Google or Facebook account, or as a guest. Each
 * request goes to a LoginPresenter, and the activity acts on its answers through the LoginView
 * callbacks. onCreate builds the presenter, the progress dialog, the views, the listeners and then
 * the Google and Facebook clients, so the click handlers find them ready. Social sign-in results
 * arrive in onActivityResult and become a UserDetailRequest kept in mUserDetailRequest before an
 * existence check is requested. A successful answer either opens sign-up with that request, or
 * stores the session in MyPreferences, opens the dashboard and clears the task.
 */
package in.zenvalia.activity.login;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.activity.home.Home;
import in.zenvalia.activity.signup.SignUp;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.dialogfragment.forgot_password.ForgotPassword;
import in.zenvalia.model.GuestLoginResponse;
import in.zenvalia.model.OtpResponse;
import in.zenvalia.model.UserDetailRequest;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.utils.OpenActivityUtil;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Base implements View.OnClickListener, LoginView {

    private static final String TAG = "";
    private EditText mEtMobileNumber;
    private EditText mEtPassword;
    private Button mBtnContinue;
    private ImageView mIvGoogle;
    private ImageView mIvFacebook;
    private Context mContext;
    private LoginPresenter mPresenter;
    private TransparentProgressDialog mDialog;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Created in configureSignIn. The Facebook callback fires only after onActivityResult forwards
     * a result to it.
     */
    private CallbackManager callbackManager;
    private TextView mTvSignUp;
    private TextView mTvForgotPassword;
    private TextView mTvSkip;
    private ImageView mIvBike;
    private ObjectAnimator objectanimator;
    private ObjectAnimator objectanimator1;
    /**
     * Profile from the latest Google or Facebook sign-in, which onUserIsExistSuccessCall hands to
     * sign-up. It is replaced on each social result and stays null until one arrives.
     */
    private UserDetailRequest mUserDetailRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;
        mPresenter = new LoginPresenter(this, new LoginInteractor());
        // The dialog must exist before any request can call showProgress.
        initProgressBar();
        initView();
        initListener();
        // Sets the two sign-in clients that googleSignIn and the Facebook flow use. It runs in
        // onCreate, before any click can reach them.
        configureSignIn();
    }

    @Override
    protected void initView() {
        mBtnContinue = findViewById(R.id.btn_continue);
        mIvGoogle = findViewById(R.id.iv_google);
        mIvFacebook = findViewById(R.id.iv_facebook);
        mIvBike = findViewById(R.id.iv_bike);
        mEtMobileNumber = findViewById(R.id.etMobileNumber);
        mEtPassword = findViewById(R.id.etPassword);
        mTvSignUp = findViewById(R.id.tvSignUp);
        mTvForgotPassword = findViewById(R.id.tvForgotPassword);
        mTvSkip = findViewById(R.id.tv_skip);

        // Entrance animation that slides the bike image to x = 50 px over 1000 ms. loginSuccess
        // later moves the same view to x = 1100.
        objectanimator = ObjectAnimator.ofFloat(mIvBike, "x", 50f);
        objectanimator.setDuration(1000);
        objectanimator.start();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initListener() {
        mBtnContinue.setOnClickListener(this);
        mIvGoogle.setOnClickListener(this);
        mIvFacebook.setOnClickListener(this);
        mTvSignUp.setOnClickListener(this);
        mTvForgotPassword.setOnClickListener(this);
        mTvSkip.setOnClickListener(this);
    }

    /**
     * Tapping Google or Facebook while offline is ignored without any message. The continue button
     * always goes on to validation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_continue:
                checkValidation();
                break;
            case R.id.iv_google:
                if (Utils.isConnected(mContext)) {
                    googleSignIn();
                }
                break;
            case R.id.iv_facebook:
                if (Utils.isConnected(mContext)) {
                    signUpWithFb();
                }
                break;
            case R.id.tvSignUp:
                startActivity(new Intent(mContext, SignUp.class));
                break;
            case R.id.tvForgotPassword:
                ForgotPassword forgotPassword = new ForgotPassword();
                forgotPassword.show(getSupportFragmentManager(), Login.class.getName());
                break;
            // Skip starts a guest login through the presenter when one exists.
            case R.id.tv_skip:
                if (mPresenter != null) {
                    mPresenter.callGuestLoginApi(mContext);
                }
                break;

        }
    }

    /**
     * onActivityResult matches request code 9001 to route the result to handleSignInResult.
     */
    private void googleSignIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 9001);
    }

    /**
     * Creates the Facebook callback manager and a Google client that also asks for the email
     * address. If an exception occurs it is printed, and any field not yet assigned stays null.
     */
    private void configureSignIn() {
        try {
            callbackManager = CallbackManager.Factory.create();
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();

            mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getResult throws ApiException when Google sign-in did not succeed, and that case is only
     * logged with its status code. Name, email and id that Google leaves empty, and a null photo
     * URL, become empty strings. For example, an account without a photo sends an empty profile
     * picture.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account != null) {
                String name = "";
                String mEmail = "";
                String id = "";
                String profilePic = "";
                if (!TextUtils.isEmpty(account.getDisplayName()))
                    name = account.getDisplayName();
                if (!TextUtils.isEmpty(account.getEmail()))
                    mEmail = account.getEmail();
                if (!TextUtils.isEmpty(account.getId()))
                    id = account.getId();
                if (account.getPhotoUrl() != null)
                    profilePic = account.getPhotoUrl().toString();

                mUserDetailRequest = null;
                UserDetailRequest userDetailRequest = new UserDetailRequest();
                userDetailRequest.setName(name);
                userDetailRequest.setEmail(mEmail);
                userDetailRequest.setSocial_id(id);
                userDetailRequest.setSocial_profile_pic(profilePic);
                /**
                 * Google login type 1
                 * Fb login type 2
                 * */
                userDetailRequest.setLogin_type(1);

                // Stored before the existence check is requested, because a first-time answer
                // opens sign-up with this object.
                mUserDetailRequest = userDetailRequest;

                if (mPresenter != null) {
                    // Passes login type 1, an empty second argument, the Google id and the email
                    // to the presenter's existence check.
                    mPresenter.callUserIsExist(1, "", id, mEmail, mContext);
                }
                // Signs out of Google with a new client right after the profile is read, so the
                // app keeps no Google session and the next tap starts a new sign-in.
                GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build()).signOut();

            }
        } catch (ApiException e) {
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts Facebook login for public_profile and email, and registers the callback on
     * callbackManager. Results reach that callback only through onActivityResult.
     */
    private void signUpWithFb() {
        try {
            LoginManager.getInstance().logInWithReadPermissions(Login.this, Arrays.asList("public_profile", "email"));
            LoginManager.getInstance().registerCallback(
                    callbackManager, new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(final LoginResult loginResult) {
                            Log.e("cc", "cb");

                            // On success the profile is fetched with an asynchronous Graph me
                            // request, so onCompleted runs later, after onSuccess has returned.
                            GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                                @Override
                                public void onCompleted(JSONObject response, GraphResponse graphResponse) {
                                    try {
                                        String mEmail = "";
                                        String id = "";
                                        String name = "";
                                        // Missing or empty email, id and name become empty
                                        // strings. The picture URL is read from picture.data.url
                                        // and stays null when there is no picture, whereas the
                                        // Google path uses an empty string.
                                        if (response.has("email") && !TextUtils.isEmpty(response.getString("email"))) {
                                            mEmail = response.getString("email");
                                        }
                                        if (response.has("id") && !TextUtils.isEmpty(response.getString("id"))) {
                                            id = response.getString("id");
                                        }
                                        if (response.has("name") && !TextUtils.isEmpty(response.getString("name"))) {
                                            name = response.getString("name");
                                        }
                                        String profilePic = null;
                                        if (response.has("picture")) {
                                            JSONObject data = response.getJSONObject("picture");
                                            JSONObject pic = data.getJSONObject("data");
                                            profilePic = pic.getString("url");
                                        }
                                        mUserDetailRequest = null;
                                        UserDetailRequest userDetailRequest = new UserDetailRequest();
                                        userDetailRequest.setName(name);
                                        userDetailRequest.setEmail(mEmail);
                                        userDetailRequest.setSocial_id(id);
                                        userDetailRequest.setSocial_profile_pic(profilePic);
                                        /**
                                         * Google login type 1
                                         * Fb login type 2
                                         * */
                                        userDetailRequest.setLogin_type(2);

                                        mUserDetailRequest = userDetailRequest;
                                        if (mPresenter != null) {
                                            mPresenter.callUserIsExist(2, "", id, mEmail, mContext);
                                        }
                                        // Logging out of Facebook here means each tap goes through
                                        // the Facebook login again. A JSONException raised earlier
                                        // skips both the existence check and this logout.
                                        LoginManager.getInstance().logOut();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            Bundle parameters = new Bundle();
                            // Asks Graph for several profile fields, but only email, id, name and
                            // picture are read in onCompleted.
                            parameters.putString("fields", "picture,id,link,gender,birthday,email,name,first_name,last_name");
                            request.setParameters(parameters);
                            request.executeAsync();
                        }

                        @Override
                        public void onCancel() {
                            Log.e("cl", "cl");
                        }

                        // On an authorization error, any current Facebook token is cleared so the
                        // next attempt starts logged out. Cancellation is only logged.
                        @Override
                        public void onError(FacebookException exception) {
                            Log.e("err", "err");
                            if (exception instanceof FacebookAuthorizationException) {
                                if (AccessToken.getCurrentAccessToken() != null) {
                                    LoginManager.getInstance().logOut();
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed by request code, and super is called afterwards for every code,
        // including codes not listed.
        switch (requestCode) {
            case 9001:
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
                break;
            // Facebook login request code
            case 64206:
                // Forwarding the result here is what triggers the FacebookCallback registered in
                // signUpWithFb.
                callbackManager.onActivityResult(requestCode, resultCode, data);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initProgressBar() {
        // Not cancelable, so the back button cannot dismiss it while a request runs. The
        // transparent window background leaves only the dialog's content visible.
        mDialog = new TransparentProgressDialog(this);
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void showProgress() {
        // The isShowing check means a second show call does nothing. hideProgress works the same
        // way.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void setMobileError(String error) {
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String buttonText) {
                    checkValidation();
                }
            });
        }
        ToastManager.setErrorMessage(mContext, error);
    }

    @Override
    public void onUserIsExistSuccessCall(final OtpResponse verifyOtpResponse) {
        if (verifyOtpResponse != null) {
            if (verifyOtpResponse.isIs_first_time_login()) {
                OpenActivityUtil.openSignUpActivity(mContext, mUserDetailRequest);
            } else {
                MyPreferences myPreferences = new MyPreferences(mContext);
                ToastManager.setSuccessMessage(mContext, getString(R.string.login_success));

                myPreferences.setStringPreference("support_number", verifyOtpResponse.getCustomer_support());
                myPreferences.setStringPreference("ambulance_number", verifyOtpResponse.getAmbulance_number());
                myPreferences.setStringPreference("customer_support_email", verifyOtpResponse.getCustomer_support_email());

                if (verifyOtpResponse.getUser_details() != null) {
                    myPreferences.saveUserData(mContext, verifyOtpResponse.getUser_details());
                    // The logged-in flag is set only when user details came back. The support
                    // contacts are saved either way, and the token whenever it is non-empty.
                    myPreferences.setIsLogin(true);
                }

                if (!TextUtils.isEmpty(verifyOtpResponse.getToken())) {
                    myPreferences.setStringPreference("token", verifyOtpResponse.getToken());
                }

                OpenActivityUtil.openDashboardActivity(mContext);
                // finishAffinity closes this activity and those below it in the task, so back does
                // not return to login.
                finishAffinity();
            }
        }
    }

    @Override
    public void loginSuccess(final OtpResponse loginResponse) {
        // Sends the bike to x = 1100 over 2000 ms. The listener's methods are empty, and the
        // navigation below does not wait for the animation to end.
        objectanimator1 = ObjectAnimator.ofFloat(mIvBike, "x", 1100f);
        objectanimator1.setDuration(2000);
        objectanimator1.start();
        objectanimator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });

        // Only status 200 stores the session and leaves this screen. Any other status, or a null
        // response, keeps the user here with just the animation.
        if (loginResponse != null && loginResponse.getStatus() == 200) {
            ToastManager.setSuccessMessage(mContext, getString(R.string.login_success));
            MyPreferences myPreferences = new MyPreferences(mContext);

            myPreferences.setStringPreference("support_number", loginResponse.getCustomer_support());
            myPreferences.setStringPreference("ambulance_number", loginResponse.getAmbulance_number());
            myPreferences.setStringPreference("customer_support_email", loginResponse.getCustomer_support_email());

            if (loginResponse.getUser_details() != null) {
                myPreferences.saveUserData(mContext, loginResponse.getUser_details());
                myPreferences.setIsLogin(true);
            }

            if (!TextUtils.isEmpty(loginResponse.getToken())) {
                myPreferences.setStringPreference("token", loginResponse.getToken());
            }

            OpenActivityUtil.openDashboardActivity(mContext);
            finishAffinity();
        }
    }

    @Override
    public void guestLoginSuccess(GuestLoginResponse response) {
        MyPreferences myPreferences = new MyPreferences(mContext);
        if (!TextUtils.isEmpty(response.getToken())) {
            myPreferences.setStringPreference("token", response.getToken());
        }
        myPreferences.setStringPreference("support_number", response.getCustomer_support());
        myPreferences.setStringPreference("ambulance_number", response.getAmbulance_number());
        myPreferences.setStringPreference("customer_support_email", response.getCustomer_support_email());
        startActivity(new Intent(mContext, Home.class));
        finishAffinity();
    }

    /**
     * Passes the raw field text, untrimmed, to the presenter's checkValidations. setMobileError
     * also calls this method to retry after a network error.
     */
    private void checkValidation() {
        if (mPresenter != null) {
            mPresenter.checkValidations(mEtMobileNumber.getText().toString(), mEtPassword.getText().toString(), mContext);
        }
    }
}
