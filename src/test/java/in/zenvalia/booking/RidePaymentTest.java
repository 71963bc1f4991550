/*
 * Checks the final bill of a finished ride and each way of paying it. rideAndOpenPayment runs the
 * steps every test needs, in order: start, finish at a given reading, open the billing summary,
 * then the payment options, leaving the booking id in mId. Each test then pays, or fails to pay,
 * and checks the booking screen and the server's wallet or bill.
 */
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

/** The final bill of a ride over its free kms, paid after the ride in cash or from the wallet; online stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RidePaymentTest {

    private Start app;
    /**
     * Booking id set by rideAndOpenPayment; it is read again only when the server's bill is
     * checked.
     */
    private String mId;

    @After
    public void tearDown() {
        TestApp.stop(app);
    }

    /** Rides from 1250 km to the reading (20 km free, the rest at ₹4) and opens the bill's payment options. */
    private void rideAndOpenPayment(String reading, String bill) throws Exception {
        app = TestApp.launchAndLogIn(TestApp.ASHA);
        mId = RideSteps.startRide(app, "COD").get("id").getAsString();
        RideSteps.finishRide(app, mId, reading);
        assertShows(app, "btn_finish_booking: Check Final Billing Details");
        app.tap("btn_finish_booking");
        assertEquals(FinalBookingSummaryActivity.class, app.current().getClass());
        String screen = app.screen();
        // With reading 1300: 1300 − 1250 = 50 km, less 20 free is 30 km × ₹4 = ₹120, which is also
        // the whole outstanding balance.
        assertTrue(screen, screen.contains("tvExtraKmCharges: ₹ " + bill));
        assertTrue(screen, screen.contains("tvOutstandingBalance: ₹ " + bill));
        app.tap("btn_book");
        assertEquals(PaymentMethod.class, app.current().getClass());
    }

    @Test
    public void finalBillIsPaidInCash() throws Exception {
        rideAndOpenPayment("1300", "120");
        app.tap("btn_proceed");
        // Proceed with no method chosen is refused before anything is paid.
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
        rideAndOpenPayment("1300", "120");
        app.tap("cvWalletContainer");
        // A ₹120 bill fits in the wallet, so the wallet alone pays and the button shows no
        // remaining amount.
        assertShows(app, "tvWalletBalanceUsed: - ₹ 120.0", "btn_proceed: Proceed to pay\n");
        app.tap("btn_proceed");

        assertEquals(ActiveBooking.class, app.current().getClass());
        String screen = app.screen();
        assertTrue(screen, screen.contains("Payment successful"));
        assertTrue(screen, screen.contains("tvFinalPaymentMode: Wallet"));
        assertTrue(screen, screen.contains("tvFinalAmountPaid: ₹ 120"));
        assertTrue(screen, screen.contains("btn_finish_booking: Verify OTP"));
        // The wallet starts at ₹500, as the partial test shows, so ₹500 − ₹120 leaves 380.
        assertEquals("380", RideSteps.call(app, "GET", "app_wallet/", null).get("current_balance").getAsString());
    }

    /** A bill over the wallet (₹ 600 against ₹ 500) takes all of the wallet and leaves ₹ 100 to pay in cash. */
    @Test
    public void finalBillIsPaidPartlyFromTheWallet() throws Exception {
        // 1420 − 1250 = 170 km, less 20 free is 150 km × ₹4 = ₹600.
        rideAndOpenPayment("1420", "600");
        app.tap("cvWalletContainer");
        // Cash is picked as well, to cover what the wallet leaves.
        RideSteps.tapRow(app, "Cash on delivery");
        assertShows(app, "tvWalletBalanceUsed: - ₹ 500.0", "pay the remaining ₹ 100", "btn_proceed: Proceed to pay ₹ 100");
        app.tap("btn_proceed");

        assertEquals(ActiveBooking.class, app.current().getClass());
        assertShows(app, "tvFinalPaymentMode: COD", "tvFinalAmountPaid: ₹ 600");
        // All ₹500 of the wallet went to the bill, so the balance is 0.
        assertEquals("0", RideSteps.call(app, "GET", "app_wallet/", null).get("current_balance").getAsString());
    }

    @Test
    public void onlineFinalPaymentThatIsNotMadeLeavesTheBillUnpaid() throws Exception {
        rideAndOpenPayment("1300", "120");
        RideSteps.tapRow(app, "Paytm");
        // The online amount is ₹122.40, 2 % more than the ₹120 bill.
        assertShows(app, "btn_proceed: Proceed to pay ₹ 122.40");
        app.tap("btn_proceed");
        // The dialog is confirmed but the online payment is never made, so the app reports failure
        // and stays on the payment options.
        app.button("positive");

        assertEquals(PaymentMethod.class, app.current().getClass());
        assertShows(app, "Payment Transaction Failed");
        JsonObject bill = RideSteps.call(app, "GET", "book/" + mId + "/", null).getAsJsonObject("payment_details");
        // The server still holds the full ₹120 as due.
        assertEquals("120", bill.get("amount_due").getAsString());
    }
}
