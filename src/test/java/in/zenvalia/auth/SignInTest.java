/*
 * Covers how a user gets past the city screen: city tiles and grid rows, mobile-and-password
 * login, skipping as a guest, and the two social sign-in flows. It also covers forgot password
 * with its OTP step, along with the refusal messages for bad input. Most tests tap the pune tile
 * first to reach the login screen. Results are checked through the front activity, the
 * MyPreferences login flag, TestApp's token, and city visit counts that visits reads back from the
 * server.
 */
package in.zenvalia.auth;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

/** City choice, log in, guest, Google and Facebook sign-in, forgot password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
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
     * Reads city_visit_count/ without a token and returns visit_count for the entry whose
     * city_name matches exactly.
     */
    private int visits(String city) throws Exception {
        for (JsonElement c : (JsonArray) JsonParser.parseString(TestApp.call(app, "GET", "city_visit_count/", null, null))) {
            if (c.getAsJsonObject().get("city_name").getAsString().equals(city)) return c.getAsJsonObject().get("visit_count").getAsInt();
        }
        // A missing city fails the test rather than counting as zero, so a renamed city is not
        // mistaken for one with no visits.
        throw new AssertionError("no city " + city);
    }

    @Test
    public void cityTileRecordsVisitAndLeadsHome() throws Exception {
        assertShows(app, "cityName: Mumbai");
        // One tap must leave Delhi's count at exactly 1, which also shows the count was 0 before
        // it.
        app.tap("delhi");
        assertEquals(1, visits("Delhi"));
        app.type("et_search_place", "Shaniwar");
        // Picking the first search result opens Home with the full place text passed as the
        // Address extra.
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
        // The user object saved in preferences holds the logged-in account's name.
        assertEquals("Asha Patil", preferences.getUserObj(app.current()).getName());
    }

    @Test
    public void guestGoesHomeWithGuestToken() {
        app.tap("pune");
        app.tap("tv_skip");
        assertEquals(Home.class, app.current().getClass());
        // A guest gets a token starting with "guest", yet the login flag stays false.
        assertTrue(TestApp.token().startsWith("guest"));
        assertFalse(new MyPreferences(app.current()).isLogin());
    }

    @Test
    public void googleSignInGoesToSignUpForANewAccountAndHomeForAKnownOne() throws Exception {
        app.tap("pune");
        app.tap("iv_google");
        // An address the server doesn't know opens SignUp prefilled with the name and e-mail the
        // provider returned; back leads to the login screen again for the known account.
        app.google("meera@example.com", "Meera Joshi");
        assertEquals(SignUp.class, app.current().getClass());
        assertShows(app, "et_user_name: Meera Joshi", "et_user_email: meera@example.com");
        app.step("back");
        app.tap("iv_google");
        app.google("asha@example.com", "Asha Patil");
        assertEquals(Home.class, app.current().getClass());
        assertTrue(new MyPreferences(app.current()).isLogin());
    }

    @Test
    public void facebookSignInGoesToSignUpForANewAccountAndHomeForAKnownOne() throws Exception {
        app.tap("pune");
        app.tap("iv_facebook");
        // This flow passes a provider user id as well as e-mail and name; again the unknown
        // account goes to SignUp and the known one to Home.
        app.facebook("1029384756", "rohan@example.com", "Rohan Mehta");
        assertEquals(SignUp.class, app.current().getClass());
        assertShows(app, "et_user_name: Rohan Mehta", "et_user_email: rohan@example.com");
        app.step("back");
        app.tap("iv_facebook");
        app.facebook("5566778899", "asha@example.com", "Asha Patil");
        assertEquals(Home.class, app.current().getClass());
        assertTrue(new MyPreferences(app.current()).isLogin());
    }

    @Test
    public void forgotPasswordVerifiesTheOtp() {
        app.tap("pune");
        app.tap("tvForgotPassword");
        app.type("et_user_mobile_no", TestApp.ASHA);
        app.tap("btn_submit");
        // A registered mobile switches the screen to OTP entry, recognised here by tvSubmit's
        // label.
        assertShows(app, "tvSubmit: " + text(R.string.submit));
        app.type("otp_view", app.otp());
        app.tap("btn_submit");
        assertShows(app, text(R.string.fp_success_msg));
        // Success leaves no dialog open.
        assertEquals(null, app.dialog());
    }

    @Test
    public void gridRowsEnterAsGuestInPuneAndCountVisitsElsewhere() throws Exception {
        // Each grid row has a view with id pune, and the row index picks the city. Row 4 counts a
        // Goa visit and shows a not-available message while CitySelection stays in front; row 0
        // goes straight to Home.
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
        // A five-digit number is refused with the same mobile_empty text as an empty one.
        app.type("etMobileNumber", "98765");
        app.tap("btn_continue");
        assertShows(app, text(R.string.mobile_empty));
        app.type("etMobileNumber", TestApp.ASHA);
        app.tap("btn_continue");
        assertShows(app, text(R.string.please_enter_password));
        app.type("etPassword", "wrong-one");
        app.tap("btn_continue");
        // The server's refusal text is shown verbatim, and the Login screen stays in front.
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
        // A well-formed number with no account gets the server's own refusal text.
        app.type("et_user_mobile_no", "9000000000");
        app.tap("btn_submit");
        assertShows(app, "No account is registered with this phone number.");
        app.type("et_user_mobile_no", TestApp.RAVI);
        app.tap("btn_submit");
        // The first submit requests an OTP for an existing number; the second, with the OTP field
        // still empty, must be refused with otp_empty.
        app.tap("btn_submit");
        assertShows(app, text(R.string.otp_empty));
        // Types whichever of 0000 and 1111 differs from the issued OTP, so the entry is wrong on
        // every run.
        app.type("otp_view", "0000".equals(app.otp()) ? "1111" : "0000");
        app.tap("btn_submit");
        assertShows(app, "Invalid OTP. Please try again.");
    }
}
