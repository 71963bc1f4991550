package in.zenvalia.booking;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.zenvalia.Start;
import in.zenvalia.TestApp;

import static in.zenvalia.TestApp.assertShows;
import static org.junit.Assert.assertTrue;

/** Extending the ride from the active booking, and asking for battery assistance. */
@RunWith(RobolectricTestRunner.class)
public class RideDuringRideTest {

    private Start app;

    @After
    public void tearDown() {
        TestApp.stop(app);
    }

    @Test
    public void rideIsExtendedToThePickedTime() throws Exception {
        app = TestApp.launchAndLogIn(TestApp.ASHA);
        RideSteps.startRide(app, "COD");
        app.tap("btn_extend_time");
        // Extend without a new time is refused in the dialog.
        app.tap("btn_extend_time");
        assertShows(app, "Please select the new return time");

        // The picker opens on the earliest choice, 10 minutes after the return time.
        app.tap("rl_select_date_container");
        app.button("positive");
        app.button("positive");
        app.tap("btn_extend_time");

        String screen = app.screen();
        assertTrue(screen, screen.contains("-: Ride extended"));
        assertTrue(screen, screen.contains("tvExtendedEndTime: "));
        assertTrue(screen, !screen.contains("Extend Ride Time"));
    }

    @Test
    public void extensionOverAnotherBookingIsRefused() throws Exception {
        app = TestApp.launchAndLogIn(TestApp.ASHA);
        RideSteps.startRide(app, "COD");
        // Ravi has the same vehicle from 5 minutes after this ride's return time (30 + 120 minutes from now).
        RideSteps.book(app, RideSteps.token(app, "+919812345678"), "COD", 155, 1);
        app.tap("btn_extend_time");
        app.tap("rl_select_date_container");
        app.button("positive");
        app.button("positive");
        app.tap("btn_extend_time");

        String screen = app.screen();
        assertTrue(screen, screen.contains("The vehicle is booked right after your ride and cannot be extended."));
        assertTrue(screen, !screen.contains("Ride extended"));
    }

    @Test
    public void batteryAssistanceIsRequestedAfterConfirming() throws Exception {
        app = TestApp.launchAndLogIn(TestApp.ASHA);
        RideSteps.startRide(app, "COD");
        app.tap("btn_request_assistance");
        assertShows(app, "Are you sure you want to request battery assistance?");
        app.button("positive");
        assertShows(app, "Your request for battery assistance has been sent");
    }
}
