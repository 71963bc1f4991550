package in.zenvalia.auth;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import in.zenvalia.R;
import in.zenvalia.Start;
import in.zenvalia.TestApp;
import in.zenvalia.activity.city_selection.CitySelection;
import in.zenvalia.activity.home.Home;
import in.zenvalia.activity.login.Login;
import in.zenvalia.activity.signup.SignUp;
import in.zenvalia.preferences.MyPreferences;

import static in.zenvalia.TestApp.assertShows;
import static in.zenvalia.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-4 and 7: city choice, log in, guest, Google and Facebook sign-in, forgot password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private Start app;

    @Before
    public void setUp() throws Exception {
        app = TestApp.launch();
    }

    @After
    public void tearDown() {
        TestApp.stop(app);
    }

    private int visits(String city) throws Exception {
        for (JsonElement c : (JsonArray) JsonParser.parseString(TestApp.call(app, "GET", "city_visit_count/", null, null))) {
            if (c.getAsJsonObject().get("city_name").getAsString().equals(city)) return c.getAsJsonObject().get("visit_count").getAsInt();
        }
        throw new AssertionError("no city " + city);
    }

    @Test
    public void cityTileRecordsVisitAndLeadsHome() throws Exception {
        assertShows(app, "cityName: Mumbai");
        app.tap("delhi");
        assertEquals(1, visits("Delhi"));
        app.type("et_search_place", "Shaniwar");
        app.row("rv_places", "0");
        assertEquals(Home.class, app.current().getClass());
        assertEquals("Shaniwar Wada, Shaniwar Peth, Pune, Maharashtra", app.current().getIntent().getStringExtra("Address"));
    }

    @Test
    public void logInWithMobileAndPassword() {
        TestApp.logIn(app, TestApp.ASHA);
        assertEquals(Home.class, app.current().getClass());
        assertShows(app, text(R.string.login_success));
        MyPreferences preferences = new MyPreferences(app.current());
        assertTrue(preferences.isLogin());
        assertEquals("Asha Patil", preferences.getUserObj(app.current()).getName());
    }

    @Test
    public void guestGoesHomeWithGuestToken() {
        app.tap("pune");
        app.tap("tv_skip");
        assertEquals(Home.class, app.current().getClass());
        assertTrue(TestApp.token().startsWith("guest"));
        assertFalse(new MyPreferences(app.current()).isLogin());
    }

    /** Google's sign-in screen answers request 9001 with the account the user chose. */
    private void signInWithGoogle(String email) throws Exception {
        app.find("iv_google").performClick();
        ShadowActivity.IntentForResult request = shadowOf(app.current()).getNextStartedActivityForResult();
        assertEquals(9001, request.requestCode);
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", request.intent.getComponent().getClassName());
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-7001\",\"email\":\"" + email + "\",\"displayName\":\"Meera Joshi\","
                + "\"expirationTime\":\"4102444800\",\"grantedScopes\":[\"email\"],\"obfuscatedIdentifier\":\"g-7001\"}");
        Intent answer = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(app.current()).receiveResult(request.intent, Activity.RESULT_OK, answer);
        app.settle();
    }

    @Test
    public void googleSignInGoesToSignUpForANewAccountAndHomeForAKnownOne() throws Exception {
        app.tap("pune");
        signInWithGoogle("meera@example.com");
        assertEquals(SignUp.class, app.current().getClass());
        assertShows(app, "et_user_name: Meera Joshi", "et_user_email: meera@example.com");
        app.step("back");
        signInWithGoogle("asha@example.com");
        assertEquals(Home.class, app.current().getClass());
        assertTrue(new MyPreferences(app.current()).isLogin());
    }

    @Test
    public void facebookGivesItsSignInRequest() {
        app.tap("pune");
        app.find("iv_facebook").performClick();
        assertEquals(64206, shadowOf(app.current()).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void forgotPasswordVerifiesTheOtp() {
        app.tap("pune");
        app.tap("tvForgotPassword");
        app.type("et_user_mobile_no", TestApp.ASHA);
        app.tap("btn_submit");
        assertShows(app, "tvSubmit: " + text(R.string.submit));
        app.type("otp_view", app.otp());
        app.tap("btn_submit");
        assertShows(app, text(R.string.fp_success_msg));
        assertEquals(null, app.dialog());
    }

    @Test
    public void gridRowsEnterAsGuestInPuneAndCountVisitsElsewhere() throws Exception {
        app.row("get_city_all", "4", "pune");
        String screen = app.screen();
        assertEquals(screen, 1, visits("Goa"));
        assertTrue(screen.contains("not available"));
        assertEquals(CitySelection.class, app.current().getClass());
        app.row("get_city_all", "0", "pune");
        assertEquals(Home.class, app.current().getClass());
    }

    @Test
    public void logInRulesAndRefusalShowTheirMessages() {
        app.tap("pune");
        app.tap("btn_continue");
        assertShows(app, text(R.string.mobile_empty));
        app.type("etMobileNumber", "98765");
        app.tap("btn_continue");
        assertShows(app, text(R.string.mobile_empty));
        app.type("etMobileNumber", TestApp.ASHA);
        app.tap("btn_continue");
        assertShows(app, text(R.string.please_enter_password));
        app.type("etPassword", "wrong-one");
        app.tap("btn_continue");
        assertShows(app, "Unable to log in with provided credentials.");
        assertEquals(Login.class, app.current().getClass());
    }

    @Test
    public void forgotPasswordRulesAndRefusals() {
        app.tap("pune");
        app.tap("tvForgotPassword");
        app.type("et_user_mobile_no", "98123");
        app.tap("btn_submit");
        assertShows(app, text(R.string.mobile_empty));
        app.type("et_user_mobile_no", "9000000000");
        app.tap("btn_submit");
        assertShows(app, "No account is registered with this phone number.");
        app.type("et_user_mobile_no", TestApp.RAVI);
        app.tap("btn_submit");
        app.tap("btn_submit");
        assertShows(app, text(R.string.otp_empty));
        app.type("otp_view", "0000".equals(app.otp()) ? "1111" : "0000");
        app.tap("btn_submit");
        assertShows(app, "Invalid OTP. Please try again.");
    }
}
