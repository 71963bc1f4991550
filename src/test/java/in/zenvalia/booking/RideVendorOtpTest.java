/*
 * Checks the vendor OTP step of a booking: a prefilled OTP passes, a short or wrong one is
 * refused, and a resend becomes possible after two minutes. openVendorOtp books, opens the booking
 * and starts the OTP screen from it. It keeps the booking id in mId for the server checks.
 */
package in.zenvalia.booking;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import in.zenvalia.Start;
import in.zenvalia.TestApp;
import in.zenvalia.activity.active_booking.ActiveBooking;
import in.zenvalia.activity.vendor_otp_verification.VendorOtpVerification;
import in.zenvalia.model.VendorItem;
import in.zenvalia.utils.OpenActivityUtil;

import static in.zenvalia.TestApp.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vendor OTP screen, opened from the accepted booking with the booking's vendor. */
@RunWith(RobolectricTestRunner.class)
public class RideVendorOtpTest {

    private Start app;
    private String mId;

    @After
    public void tearDown() {
        TestApp.stop(app);
    }

    /** Books, opens the accepted booking and from it the vendor OTP screen (request 1301), which asks for an OTP. */
    private void openVendorOtp() throws Exception {
        app = TestApp.launchAndLogIn(TestApp.ASHA);
        // Booked 30 minutes ahead for 2 hours; the reply carries the vendor the OTP screen needs.
        JsonObject booking = RideSteps.book(app, "COD", 30, 2);
        mId = booking.get("id").getAsString();
        RideSteps.open(app, mId);
        VendorItem vendor = new Gson().fromJson(booking.get("vendor"), VendorItem.class);
        OpenActivityUtil.openVendorOtpVerificationActivityForResult(app.current(), vendor, mId);
        app.settle();
        assertEquals(VendorOtpVerification.class, app.current().getClass());
    }

    @Test
    public void generatedOtpIsFilledInAndValidated() throws Exception {
        openVendorOtp();
        String screen = app.screen();
        assertTrue(screen, screen.contains("tv_otpText: +912000000001"));
        // (?s) lets .* cross line breaks; the OTP box must hold exactly four digits, filled in
        // without typing.
        assertTrue(screen, screen.matches("(?s).*otp_view: \\d{4}\n.*"));
        app.tap("btn_continue");

        assertEquals(ActiveBooking.class, app.current().getClass());
        // The server records the check on the booking, not just the screen.
        assertTrue(RideSteps.call(app, "GET", "book/" + mId + "/", null).get("is_vendor_otp_verified").getAsBoolean());
    }

    @Test
    public void shortOrWrongOtpIsRefusedAndANewOneCanBeAskedForLater() throws Exception {
        openVendorOtp();
        // The prefilled OTP, read to build a wrong one below.
        String otp = BookSteps.text(app, "otp_view");
        app.type("otp_view", "12");
        app.tap("btn_continue");
        assertShows(app, "Please enter the OTP");
        // Adding one and wrapping at 10000 always gives a different four-digit code: 1234 becomes
        // 1235, and 9999 becomes 0000.
        app.type("otp_view", String.format("%04d", (Integer.parseInt(otp) + 1) % 10000));
        app.tap("btn_continue");
        assertEquals(VendorOtpVerification.class, app.current().getClass());
        assertShows(app, "Invalid OTP. Please try again.");

        // Resend is offered once the two minutes are over, and fills in a new OTP.
        assertFalse(app.find("tv_resend_otp").isEnabled());
        // Advancing the main looper's clock by 121 s takes it past the 120 s wait, so the resend
        // link is enabled without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        app.tap("tv_resend_otp");
        assertTrue(app.screen().matches("(?s).*otp_view: \\d{4}\n.*"));
        app.tap("btn_continue");
        assertEquals(ActiveBooking.class, app.current().getClass());
    }
}
