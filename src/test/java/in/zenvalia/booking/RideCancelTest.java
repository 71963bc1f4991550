/*
 * Drives the cancel flow of an active booking end to end against the test backend. Each test signs
 * in, books through RideSteps.book, opens that booking by its id, taps Cancel and confirms, then
 * works CancelReasonActivity. The outcome is checked on screen and, for the refund, through the
 * wallet call. tearDown stops the app after every test.
 */
package in.zenvalia.booking;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.zenvalia.Start;
import in.zenvalia.TestApp;
import in.zenvalia.activity.active_booking.ActiveBooking;
import in.zenvalia.activity.cancel_reason.CancelReasonActivity;

import static in.zenvalia.TestApp.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Cancelling a booking with a reason, the refund choice of online-paid bookings, and the server's refusal. */
@RunWith(RobolectricTestRunner.class)
public class RideCancelTest {

    /**
     * Set by each test and stopped in tearDown, so no launched app outlives its test.
     */
    private Start app;

    @After
    public void tearDown() {
        TestApp.stop(app);
    }

    @Test
    public void cashBookingIsCancelledWithATypedReason() throws Exception {
        app = TestApp.launchAndLogIn(TestApp.ASHA);
        // The id read from the booking's JSON is what RideSteps.open looks up.
        String id = RideSteps.book(app, "COD", 30, 2).get("id").getAsString();
        RideSteps.open(app, id);
        app.tap("btn_cancel_booking");
        app.button("positive");
        assertEquals(CancelReasonActivity.class, app.current().getClass());

        // "Other" asks for a typed reason; Continue without one is refused on the screen.
        RideSteps.tapRow(app, "Other");
        app.tap("btn_continue");
        assertShows(app, "Please specify a reason");
        // Typing into et_reason after the refusal is what lets the second Continue leave for
        // ActiveBooking.
        app.type("et_reason", "Plans changed");
        app.tap("btn_continue");

        assertEquals(ActiveBooking.class, app.current().getClass());
        String screen = app.screen();
        assertTrue(screen, screen.contains("Your booking has been cancelled"));
        assertTrue(screen, screen.contains("tv_book_accepted: Customer Cancelled"));
        assertTrue(screen, screen.contains("tvCancellationReason: Plans changed"));
        assertTrue(screen, !screen.contains("btn_cancel_booking"));
    }

    @Test
    public void onlinePaidBookingAsksWhereToRefundLessTheCharge() throws Exception {
        app = TestApp.launchAndLogIn(TestApp.ASHA);
        String id = RideSteps.book(app, "Razorpay", 30, 2).get("id").getAsString();
        RideSteps.open(app, id);
        app.tap("btn_cancel_booking");
        app.button("positive");
        // Only the online-paid booking gets this charge popup between the confirm and the reason
        // list; the cash tests go straight to the reasons.
        assertShows(app, "A cancellation charge of ₹ 50.00 applies");
        // Choosing the wallet here is what the balance check below depends on.
        app.tap("btn_popup_refund_wallet");
        RideSteps.tapRow(app, "Booked by mistake");
        app.tap("btn_continue");

        assertShows(app, "tvCancellationReason: Booked by mistake");
        // Paid online 99.96 (98 + 2% fee), refunded to the wallet less the 50 charge.
        assertEquals("549.96", RideSteps.call(app, "GET", "app_wallet/", null).get("current_balance").getAsString());
    }

    @Test
    public void cancellingAfterTheVehicleIsAssignedIsRefused() throws Exception {
        app = TestApp.launchAndLogIn(TestApp.ASHA);
        String id = RideSteps.book(app, "COD", 30, 2).get("id").getAsString();
        RideSteps.open(app, id);
        app.tap("btn_cancel_booking");
        app.button("positive");
        RideSteps.tapRow(app, "Change of plans");
        // Meanwhile the vendor hands over the vehicle.
        RideSteps.call(app, "GET", "book/" + id + "/", null);
        // The refusal comes only at Continue, after a reason was picked, and leaves the app on the
        // reason screen.
        app.tap("btn_continue");

        assertEquals(CancelReasonActivity.class, app.current().getClass());
        assertShows(app, "This booking can no longer be cancelled.");
    }
}
