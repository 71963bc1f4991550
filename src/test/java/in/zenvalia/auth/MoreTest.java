/*
 * Drives the More tab end to end under Robolectric. openMore logs in and taps ll_more, then each
 * test picks rows of rv_more_options by position. It checks which activity comes to the front and
 * what it shows, or which dialler or mail intent a tap fires. The rows are addressed only by
 * index: 0 report accident, 1 FAQ, 2 coupons, 3 support, 4 about us, 5 terms, 6 privacy policy, 7
 * log out. Reordering that list breaks these tests even when every page still works.
 */
package in.zenvalia.auth;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.zenvalia.R;
import in.zenvalia.Start;
import in.zenvalia.TestApp;
import in.zenvalia.activity.about_us.AboutUs;
import in.zenvalia.activity.coupons.Coupons;
import in.zenvalia.activity.faq.Faq;
import in.zenvalia.activity.home.Home;
import in.zenvalia.activity.login.Login;
import in.zenvalia.activity.support.Support;
import in.zenvalia.activity.terms_and_cond.TermsAndCondition;
import in.zenvalia.preferences.MyPreferences;

import static in.zenvalia.TestApp.assertShows;
import static in.zenvalia.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The More tab's pages, support, report accident, log out; refer a friend and QR code. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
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
     * Every test except the refer-friend one starts here, because the More tab is only tapped
     * after logging in.
     */
    private void openMore() {
        TestApp.logIn(app, TestApp.ASHA);
        app.tap("ll_more");
    }

    /** The app's next intent to another app (dialler, mail). */
    private Intent nextOutside() {
        // Each call removes the intent it returns from the shadow's queue, so every tap below is
        // followed by its own read.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void helpPagesAndCouponsOpenFromTheMoreTab() throws Exception {
        openMore();
        // Each sub-page is left with back, so the next row is tapped on the More list again.
        app.row("rv_more_options", "1");
        assertEquals(Faq.class, app.current().getClass());
        assertShows(app, "tv_title: Do I need a driving licence?");
        app.step("back");
        app.row("rv_more_options", "2");
        assertEquals(Coupons.class, app.current().getClass());
        assertShows(app, "tv_code: ZEN50");
        app.step("back");
        app.row("rv_more_options", "4");
        assertEquals(AboutUs.class, app.current().getClass());
        assertShows(app, "tvTitle: About us");
        app.step("back");
        app.row("rv_more_options", "5");
        assertEquals(TermsAndCondition.class, app.current().getClass());
        // Only the suffix of the WebView's last loaded URL is compared, so the server host can
        // differ without failing the test.
        assertTrue(shadowOf((WebView) app.find("wvLoadData")).getLastLoadedUrl().endsWith("/accounts/terms/"));
        app.step("back");
        app.row("rv_more_options", "6");
        // Row 6's activity class isn't checked; it is identified by its header title and, like
        // terms, by the page path its WebView loaded.
        assertShows(app, "tv_header_title: " + text(R.string.privacy_policy));
        assertTrue(shadowOf((WebView) app.find("wvLoadData")).getLastLoadedUrl().endsWith("/accounts/privacy_policy/"));
    }

    @Test
    public void supportMessageIsSentAndSupportCanBeCalledOrMailed() throws Exception {
        openMore();
        app.row("rv_more_options", "3");
        // Only the intent's data URI is compared, not its action.
        app.tap("ivCall");
        assertEquals("tel:+912067001234", nextOutside().getData().toString());
        app.tap("ivMail");
        assertEquals("mailto:support@zenvalia.example", nextOutside().getData().toString());
        app.type("etSupportSubject", "Helmet");
        app.type("etSupportMessage", "Please add a second helmet.");
        app.tap("btnSendSupport");
        // A successful send leaves Support, returns to Home and shows sent_success there.
        assertEquals(Home.class, app.current().getClass());
        assertShows(app, text(R.string.sent_success));
    }

    @Test
    public void reportAccidentCallsAmbulanceOrSupport() {
        openMore();
        app.row("rv_more_options", "0");
        app.tap("btn_popup_call_ambulance");
        assertEquals("tel:108", nextOutside().getData().toString());
        // The row is tapped again so the support button is pressed on a freshly opened popup.
        app.row("rv_more_options", "0");
        app.tap("btn_popup_call_support");
        assertEquals("tel:+912067001234", nextOutside().getData().toString());
    }

    @Test
    public void logOutClearsTheSessionAndOpensLogin() {
        openMore();
        app.row("rv_more_options", "7");
        // Row 7 asks for confirmation, and only the dialog's positive button logs out.
        app.button("positive");
        assertEquals(Login.class, app.current().getClass());
        MyPreferences preferences = new MyPreferences(app.current());
        assertFalse(preferences.isLogin());
        // Log out must clear both the login flag in preferences and the token TestApp reads back,
        // which becomes the empty string.
        assertEquals("", TestApp.token());
    }

    @Test
    public void supportRules() throws Exception {
        openMore();
        app.row("rv_more_options", "3");
        // Each row makes exactly one field invalid and names the message it must produce: an
        // e-mail without a dotted domain, an empty subject, and an empty message.
        String[][] cases = {
                {"asha@example", "Helmet", "Please add one.", text(R.string.valid_email)},
                {"asha@example.com", "", "Please add one.", text(R.string.valid_support_subject)},
                {"asha@example.com", "Helmet", "", text(R.string.valid_support_message)},
        };
        for (String[] c : cases) {
            // All three fields are retyped on every pass, so a previous case's value never carries
            // over.
            app.type("etUserEmail", c[0]);
            app.type("etSupportSubject", c[1]);
            app.type("etSupportMessage", c[2]);
            app.tap("btnSendSupport");
            assertShows(app, c[3]);
        }
        // After every refusal the Support screen is still in front, so no case got through to
        // Home.
        assertEquals(Support.class, app.current().getClass());
    }

    @Test
    public void referFriendAndQrCodeOpenByClass() throws Exception {
        // These two screens are started directly by class name through step, with no login and no
        // More list.
        app.step("start in.zenvalia.activity.refer_friend.ReferFriend");
        assertShows(app, "tb_tv_title: " + text(R.string.refer_a_friend));
        app.step("back");
        app.step("start in.zenvalia.activity.qr_code.QRCode");
        assertShows(app, "tb_tv_title: " + text(R.string.qr_code));
    }
}
