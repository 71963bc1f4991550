package in.zenvalia.booking;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.zenvalia.Start;
import in.zenvalia.TestApp;
import in.zenvalia.activity.active_booking.ActiveBooking;
import in.zenvalia.activity.my_ride.MyRide;

import static in.zenvalia.TestApp.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My rides lists the booking, its row opens the active booking, which follows the pushes. */
@RunWith(RobolectricTestRunner.class)
public class RideActiveBookingTest {

    private Start app;

    @After
    public void tearDown() {
        TestApp.stop(app);
    }

    @Test
    public void myRidesRowOpensTheBookingWhichFollowsThePushes() throws Exception {
        app = TestApp.launchAndLogIn(TestApp.ASHA);
        JsonObject booking = RideSteps.book(app, "COD", 30, 2);
        String id = booking.get("id").getAsString();

        app.tap("ll_account");
        RideSteps.tapRow(app, "My Rides");
        assertEquals(MyRide.class, app.current().getClass());
        assertShows(app, "tvBookingStatus: Booking Requested");

        // The row opens the booking; the vendor has accepted it meanwhile: start-ride OTP and pickup station.
        RideSteps.tapRow(app, id);
        assertEquals(ActiveBooking.class, app.current().getClass());
        String screen = app.screen();
        assertTrue(screen, screen.contains("tvBookingOrderId: " + id));
        assertTrue(screen, screen.contains("otp_view: " + booking.get("otp_start_ride").getAsString()));
        assertTrue(screen, screen.contains("tvSelfPickUpAddressTitle: Shivajinagar Hub"));
        assertTrue(screen, screen.contains("btn_cancel_booking: Cancel Booking"));

        // Call support and directions to the pickup station go to the phone and map apps.
        app.tap("iv_side_menu_btn");
        Intent dial = shadowOf(app.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+912067001234", dial.getDataString());
        app.tap("iv_pick_point_direction");
        assertTrue(shadowOf(app.current()).getNextStartedActivity().getDataString().contains("daddr=18.5308,73.8475"));

        // The vehicle-assigned push reloads the screen: the ride is on.
        RideSteps.push(app, "vehicle_assigned", id);
        screen = app.screen();
        assertTrue(screen, screen.contains("btn_finish_booking: Finish Booking"));
        assertTrue(screen, screen.contains("Request Battery Assistance"));
    }
}
