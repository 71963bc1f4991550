package in.zenvalia.booking;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.zenvalia.R;
import in.zenvalia.Start;
import in.zenvalia.TestApp;
import in.zenvalia.activity.active_booking.ActiveBooking;
import in.zenvalia.activity.booking_success.BookingSuccessActivity;
import in.zenvalia.activity.home.Home;
import in.zenvalia.activity.payment_method.PaymentMethod;
import in.zenvalia.model.BookingRequest;
import in.zenvalia.utils.OpenActivityUtil;

import static in.zenvalia.TestApp.assertShows;
import static in.zenvalia.booking.BookSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Paying and booking: cash, wallet, the online gateways (unpaid here), the pay summary, and the success screen. */
@RunWith(RobolectricTestRunner.class)
public class PayBookingTest {

    private Start app;

    @After
    public void stop() {
        TestApp.stop(app);
    }

    /** Cash books at once; the success screen's Track opens the new booking. */
    @Test
    public void cashBookingThenTrack() throws Exception {
        app = BookSteps.toCouponSummary();
        app.tap("btn_proceed");
        app.row("rvPaymentTypeList", "0");
        app.tap("btn_proceed");

        assertEquals(BookingSuccessActivity.class, app.current().getClass());
        assertShows(app, app.current().getString(R.string.payment_success_cod));
        app.tap("btnTrackYourBooking");
        assertEquals(ActiveBooking.class, app.current().getClass());
        assertTrue(TestApp.call(app, "GET", "book/", TestApp.token(), null).contains("\"id\":\"" + text(app, "tvBookingOrderId") + "\""));
        assertEquals("COD", text(app, "tvInitialPaymentMode"));
    }

    /**
     * A wallet that covers the whole amount books with no method chosen and is charged the fare; back goes Home, and
     * the booking shows the fare as paid.
     */
    @Test
    public void walletCoversWholeAmount() throws Exception {
        app = BookSteps.toCouponSummary();
        app.tap("btn_proceed");
        app.tap("cvWalletContainer");
        assertEquals("₹ 0", text(app, "tvTotalAmount"));
        app.tap("btn_proceed");

        assertEquals(BookingSuccessActivity.class, app.current().getClass());
        assertShows(app, app.current().getString(R.string.payment_success));
        assertTrue(TestApp.call(app, "GET", "app_wallet/", TestApp.token(), null).contains("\"current_balance\":\"371\""));
        app.step("back");
        assertEquals(Home.class, app.current().getClass());
        app.tap("ll_account");
        app.row("rv_account", "1");
        app.row("recycler_view", "0");
        assertShows(app, "tvTotalPayable: ₹ 129", "tvInitialPaymentMode: Wallet");
    }

    /** Unticking the wallet clears the amount it would draw. */
    @Test
    public void untickedWalletDrawsNothing() throws Exception {
        app = BookSteps.toCouponSummary();
        app.tap("btn_proceed");
        app.tap("cvWalletContainer");
        app.tap("cvWalletContainer");
        assertShows(app, "tv_wallet_balance_msg: Use zenvalia balance 0.0 for this booking", "tvTotalAmount: ₹ 129");
    }

    /** No method chosen is refused; Razorpay and Paytm end unpaid with the app's messages and book nothing. */
    @Test
    public void onlinePaymentsEndUnpaid() throws Exception {
        app = BookSteps.toCouponSummary();
        app.tap("btn_proceed");
        app.tap("btn_proceed");
        assertShows(app, app.current().getString(R.string.payment_msg_alert));

        app.row("rvPaymentTypeList", "1");
        app.tap("btn_proceed");
        assertShows(app, app.current().getString(R.string.error_in_payment));

        app.row("rvPaymentTypeList", "2");
        app.tap("btn_proceed");
        app.button("positive");
        assertShows(app, "Payment Transaction Failed");
        assertEquals(PaymentMethod.class, app.current().getClass());
        assertEquals("[]", TestApp.call(app, "GET", "book/", TestApp.token(), null));
    }

    /** The pay summary books its request through book/; the success screen's Back to home goes Home. */
    @Test
    public void paySummaryBooks() throws Exception {
        app = BookSteps.toCouponSummary();
        BookingRequest request = (BookingRequest) app.current().getIntent().getSerializableExtra("booking_request");
        OpenActivityUtil.openBookingPaySummaryActivity(app.current(), request);
        app.settle();
        assertEquals("Deccan Cruiser Cruiser 2022", text(app, "tvModelName"));
        assertEquals("₹ 129", text(app, "tvTotalPayable"));
        app.tap("btn_book");

        assertEquals(BookingSuccessActivity.class, app.current().getClass());
        app.tap("btnBackToHome");
        assertEquals(Home.class, app.current().getClass());
        assertTrue(TestApp.call(app, "GET", "book/", TestApp.token(), null).contains("\"booking_status\":\"Booking Requested\""));
    }
}
