package in.zenvalia.booking;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.zenvalia.Start;
import in.zenvalia.TestApp;
import in.zenvalia.activity.home.Home;
import in.zenvalia.activity.rate_review.RateReviewActivity;

import static in.zenvalia.TestApp.assertShows;
import static org.junit.Assert.assertEquals;

/** The end-ride OTP completes the booking, then the ride is rated and the app goes Home. */
@RunWith(RobolectricTestRunner.class)
public class RideCompleteTest {

    private Start app;

    @After
    public void tearDown() {
        TestApp.stop(app);
    }

    @Test
    public void endRideOtpCompletesTheBookingWhichIsThenRated() throws Exception {
        app = TestApp.launchAndLogIn(TestApp.ASHA);
        JsonObject booking = RideSteps.startRide(app, "COD");
        String id = booking.get("id").getAsString();
        String otp = booking.get("otp_end_ride").getAsString();
        // Within the free kms: nothing is due, so the OTP is asked for at once.
        RideSteps.finishRide(app, id, "1262");
        app.tap("btn_finish_booking");

        // The OTP is checked on the phone against the booking's end-ride OTP.
        app.tap("btn_finish_ride");
        assertShows(app, "Please enter the OTP");
        app.type("otp_view", "12");
        app.tap("btn_finish_ride");
        assertShows(app, "Please enter the complete OTP");
        app.type("otp_view", String.format("%04d", (Integer.parseInt(otp) + 1) % 10000));
        app.tap("btn_finish_ride");
        assertShows(app, "Please enter the correct OTP");
        app.type("otp_view", otp);
        app.tap("btn_finish_ride");

        assertEquals(RateReviewActivity.class, app.current().getClass());
        assertEquals("Booking Completed", RideSteps.call(app, "GET", "book/" + id + "/", null).get("booking_status").getAsString());

        app.type("et_feedback", "Smooth ride");
        app.tap("btn_submit");
        assertEquals(Home.class, app.current().getClass());
        assertShows(app, "Thank you for your feedback");
        assertEquals("1", RideSteps.call(app, "GET", "book/" + id + "/", null).get("rating").getAsString());
    }
}
