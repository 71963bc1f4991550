package in.zenvalia.booking;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.zenvalia.Start;
import in.zenvalia.TestApp;
import in.zenvalia.activity.active_booking.ActiveBooking;
import in.zenvalia.activity.final_booking_summary.FinalBookingSummaryActivity;
import in.zenvalia.activity.payment_method.PaymentMethod;

import static in.zenvalia.TestApp.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 12: the final bill of a ride over its free kms, paid after the ride in cash or from the wallet; online stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RidePaymentTest {

    private Start app;
    private String mId;

    @After
    public void tearDown() {
        TestApp.stop(app);
    }

    /** Rides 50 km (20 free, 30 extra at ₹4) and opens the bill's payment options. */
    private void rideAndOpenPayment() throws Exception {
        app = TestApp.launchAndLogIn(TestApp.ASHA);
        mId = RideSteps.startRide(app, "COD").get("id").getAsString();
        RideSteps.finishRide(app, mId, "1300");
        assertShows(app, "btn_finish_booking: Check Final Billing Details");
        app.tap("btn_finish_booking");
        assertEquals(FinalBookingSummaryActivity.class, app.current().getClass());
        String screen = app.screen();
        assertTrue(screen, screen.contains("tvExtraKmCharges: ₹ 120"));
        assertTrue(screen, screen.contains("tvOutstandingBalance: ₹ 120"));
        app.tap("btn_book");
        assertEquals(PaymentMethod.class, app.current().getClass());
    }

    @Test
    public void finalBillIsPaidInCash() throws Exception {
        rideAndOpenPayment();
        app.tap("btn_proceed");
        assertShows(app, "Please select a payment method");
        RideSteps.tapRow(app, "Cash on delivery");
        app.tap("btn_proceed");

        assertEquals(ActiveBooking.class, app.current().getClass());
        String screen = app.screen();
        assertTrue(screen, screen.contains("Your final payment has been recorded"));
        assertTrue(screen, screen.contains("tvFinalPaymentMode: COD"));
        assertTrue(screen, screen.contains("btn_finish_booking: Verify OTP"));
    }

    @Test
    public void finalBillIsPaidFromTheWallet() throws Exception {
        rideAndOpenPayment();
        app.tap("cvWalletContainer");
        assertShows(app, "tvWalletBalanceUsed: - ₹ 120.0", "tvBaseFare: ₹ 120.0");
        app.tap("btn_proceed");

        assertEquals(ActiveBooking.class, app.current().getClass());
        String screen = app.screen();
        assertTrue(screen, screen.contains("Payment successful"));
        assertTrue(screen, screen.contains("tvFinalPaymentMode: Wallet"));
        assertTrue(screen, screen.contains("tvFinalAmountPaid: ₹ 120"));
        assertTrue(screen, screen.contains("btn_finish_booking: Verify OTP"));
        assertEquals("380", RideSteps.call(app, "GET", "app_wallet/", null).get("current_balance").getAsString());
    }

    @Test
    public void onlineFinalPaymentThatIsNotMadeLeavesTheBillUnpaid() throws Exception {
        rideAndOpenPayment();
        RideSteps.tapRow(app, "Paytm");
        assertShows(app, "btn_proceed: Proceed to pay ₹ 122.40");
        app.tap("btn_proceed");
        app.button("positive");

        assertEquals(PaymentMethod.class, app.current().getClass());
        assertShows(app, "Payment Transaction Failed");
        JsonObject bill = RideSteps.call(app, "GET", "book/" + mId + "/", null).getAsJsonObject("payment_details");
        assertEquals("120", bill.get("amount_due").getAsString());
    }
}
