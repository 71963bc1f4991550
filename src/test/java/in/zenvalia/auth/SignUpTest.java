/*
 * Exercises account creation along two paths. The first is the sign-up form reached from the pune
 * tile, which goes through OTPVerification and is finished by app.sms. The second runs
 * OpenActivityUtil's register-phone and register-final screens, both fed one UserDetailRequest.
 * Successful cases are confirmed against the server by logging in or fetching profile/ through
 * TestApp.call. The rule tests check the message each bad field produces and that the screen stays
 * put.
 */
package in.zenvalia.auth;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.zenvalia.R;
import in.zenvalia.Start;
import in.zenvalia.TestApp;
import in.zenvalia.activity.home.Home;
import in.zenvalia.activity.otp_verification.OTPVerification;
import in.zenvalia.activity.register_phone.RegisterPhone;
import in.zenvalia.activity.signup.SignUp;
import in.zenvalia.model.UserDetailRequest;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.utils.OpenActivityUtil;

import static in.zenvalia.TestApp.assertShows;
import static in.zenvalia.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sign up through the OTP screen; register by phone, then complete the profile. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    /**
     * Kept without country code; the server login calls below prefix it with +91.
     */
    private static final String NEW_MOBILE = "9800011122";
    /**
     * Each test gets its own launched instance, created in setUp and stopped in tearDown.
     */
    private Start app;

    @Before
    public void setUp() throws Exception {
        app = TestApp.launch();
    }

    @After
    public void tearDown() {
        TestApp.stop(app);
    }

    /**
     * Overwrites all four fields on every call, so a loop case never inherits an earlier value; it
     * leaves the terms radio untouched.
     */
    private void fillSignUp(String name, String email, String mobile, String password) {
        app.type("et_user_name", name);
        app.type("et_user_email", email);
        app.type("et_user_mobile_no", mobile);
        app.type("et_user_password", password);
    }

    /** From the city choice through the sign-up form, terms accepted, to its Save. */
    private void submitSignUp(String name, String email, String password) {
        app.tap("pune");
        app.tap("tvSignUp");
        fillSignUp(name, email, NEW_MOBILE, password);
        // Accepts the terms; without it save shows agree_msg, as the last rules case shows.
        app.tap("img_radio");
        app.tap("btn_save");
    }

    @Test
    public void signUpThroughOtpCreatesTheUserAndLogsIn() throws Exception {
        submitSignUp("Neha Shah", "neha@example.com", "secret1");
        assertEquals(OTPVerification.class, app.current().getClass());
        // Receiving the SMS alone completes verification and lands on Home, with no Continue tap.
        app.sms();
        assertEquals(Home.class, app.current().getClass());
        assertTrue(new MyPreferences(app.current()).isLogin());
        // Logging in with the new number and password proves the server stored both.
        JsonObject login = JsonParser.parseString(TestApp.call(app, "POST", "login/", null,
                "{\"username\":\"+91" + NEW_MOBILE + "\",\"password\":\"secret1\"}")).getAsJsonObject();
        assertEquals("Neha Shah", login.getAsJsonObject("user_details").get("name").getAsString());
    }

    /** Spaces typed around the name and e-mail are not stored; the password is kept as typed, as login sends it. */
    @Test
    public void signUpStoresTrimmedNameAndEmailAndThePasswordAsTyped() throws Exception {
        // The name gets a trailing space, the e-mail a leading space and the password a trailing
        // space.
        submitSignUp("Neha Shah ", " neha@example.com", "secret1 ");
        app.sms();
        JsonObject user = JsonParser.parseString(TestApp.call(app, "POST", "login/", null,
                "{\"username\":\"+91" + NEW_MOBILE + "\",\"password\":\"secret1 \"}")).getAsJsonObject().getAsJsonObject("user_details");
        assertEquals("Neha Shah|neha@example.com", user.get("name").getAsString() + "|" + user.get("email").getAsString());
    }

    @Test
    public void registerByPhoneThenCompleteProfile() throws Exception {
        // Only the name is set now; the phone number is added to this same request after
        // verification, before the final screen.
        UserDetailRequest request = new UserDetailRequest();
        request.setName("Kiran Rao");
        OpenActivityUtil.openRegisterPhoneActivity(app.current(), request);
        // Lets the activity started outside the UI come to the front before typing into it.
        app.settle();
        app.type("etMobileNumber", NEW_MOBILE);
        app.tap("btn_continue");
        assertEquals(OTPVerification.class, app.current().getClass());
        // Unlike the form path, this screen is finished by typing the issued OTP and pressing
        // btn_continue.
        app.type("otp_view", app.otp());
        app.tap("btn_continue");
        assertEquals(Home.class, app.current().getClass());

        request.setPhone_number(NEW_MOBILE);
        OpenActivityUtil.openRegisterFinalActivity(app.current(), request);
        app.settle();
        app.type("et_user_email", "kiran@example.com");
        app.tap("tv_user_dob");
        // The date chosen in the picker must come back from profile/ as dob in the same
        // year-month-day form.
        app.pickDate("1992-03-14");
        app.tap("img_pic");
        app.tap("btn_popup_gallery");
        // A gallery image is picked so profile_pic is non-empty on the server, as the final
        // assertion checks.
        app.pickImage();
        app.tap("btn_save");
        assertEquals(Home.class, app.current().getClass());
        assertShows(app, text(R.string.login_success));
        JsonObject user = JsonParser.parseString(TestApp.call(app, "GET", "profile/", TestApp.token(), null)).getAsJsonObject().getAsJsonObject("user_details");
        assertEquals("Kiran Rao|kiran@example.com|1992-03-14", user.get("name").getAsString() + "|" + user.get("email").getAsString()
                + "|" + user.get("dob").getAsString());
        assertTrue(user.get("profile_pic").getAsString().length() > 0);
    }

    @Test
    public void signUpRulesShowTheirMessages() {
        app.tap("pune");
        app.tap("tvSignUp");
        // Each row has one invalid value: an empty name, an e-mail without a dotted domain, a
        // five-digit mobile, an empty password, or a three-letter password. The last row is fully
        // valid but never ticks the terms.
        String[][] cases = {
                {"", "neha@example.com", NEW_MOBILE, "secret1", text(R.string.valid_user_name)},
                {"Neha", "neha@example", NEW_MOBILE, "secret1", text(R.string.valid_email)},
                {"Neha", "neha@example.com", "98000", "secret1", text(R.string.mobile_empty)},
                {"Neha", "neha@example.com", NEW_MOBILE, "", text(R.string.please_enter_password)},
                {"Neha", "neha@example.com", NEW_MOBILE, "abc", text(R.string.valid_password)},
                {"Neha", "neha@example.com", NEW_MOBILE, "secret1", text(R.string.agree_msg)},
        };
        for (String[] c : cases) {
            fillSignUp(c[0], c[1], c[2], c[3]);
            app.tap("btn_save");
            // The expected text doubles as the assertion message, so a failure names the missing
            // rule.
            assertTrue(c[4], app.screen().contains(c[4]));
        }
        // None of the cases left the SignUp form.
        assertEquals(SignUp.class, app.current().getClass());
    }

    @Test
    public void otpScreenRulesAndRefusals() throws Exception {
        app.tap("pune");
        app.tap("tvSignUp");
        // This number already has an account, so the OTP request must be refused.
        fillSignUp("Ravi K", "ravi.k@example.com", TestApp.RAVI, "secret1");
        app.tap("img_radio");
        app.tap("btn_save");
        // The stand-in refuses an OTP for a number that already has an account.
        String refused = app.screen();
        assertTrue(refused, refused.contains("An account with this phone number already exists. Please log in."));
        // Dismisses the refusal dialog, and back returns to the form.
        app.button("positive");
        app.step("back");
        fillSignUp("Neha Shah", "neha@example.com", NEW_MOBILE, "secret1");
        // The terms tick from the first attempt is not tapped again, and this save goes on to
        // OTPVerification.
        app.tap("btn_save");
        // Continue with no OTP typed must be refused with otp_empty.
        app.tap("btn_continue");
        String screen = app.screen();
        assertTrue(screen, screen.contains(text(R.string.otp_empty)));
        app.type("otp_view", "0000".equals(app.otp()) ? "1111" : "0000");
        app.tap("btn_continue");
        assertShows(app, "Invalid OTP. Please try again.");
        // A wrong OTP keeps the user on the verification screen.
        assertEquals(OTPVerification.class, app.current().getClass());
    }

    @Test
    public void registerPhoneRulesAndTakenNumber() {
        // An empty request is enough to reach the phone screen's own checks.
        OpenActivityUtil.openRegisterPhoneActivity(app.current(), new UserDetailRequest());
        app.settle();
        app.type("etMobileNumber", "98000");
        app.tap("btn_continue");
        assertShows(app, text(R.string.mobile_empty));
        app.type("etMobileNumber", TestApp.ASHA);
        app.tap("btn_continue");
        // A number that already has an account is refused locally with mobile_no_exist, and
        // RegisterPhone stays in front.
        assertShows(app, text(R.string.mobile_no_exist));
        assertEquals(RegisterPhone.class, app.current().getClass());
    }
}
