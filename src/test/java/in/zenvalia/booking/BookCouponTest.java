package in.zenvalia.booking;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.zenvalia.Start;
import in.zenvalia.TestApp;
import in.zenvalia.activity.booking_success.BookingSuccessActivity;
import in.zenvalia.activity.coupons.Coupons;

import static in.zenvalia.TestApp.assertShows;
import static in.zenvalia.booking.BookSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Coupons from the booking summary: apply, see in the breakup, carry into payment, remove, refusal. */
@RunWith(RobolectricTestRunner.class)
public class BookCouponTest {

    private Start app;

    @After
    public void stop() {
        TestApp.stop(app);
    }

    /** A listed code applied comes back to the summary and its breakup; removing it and going back restores the total. */
    @Test
    public void couponAppliedThenRemoved() throws Exception {
        app = BookSteps.toCouponSummary();
        app.tap("tv_coupon");
        assertShows(app, "RIDE20");
        app.type("et_coupon", "RIDE20");
        app.tap("btn_apply");
        assertShows(app, "You saved ₹25.8 on your booking.");
        app.button("positive");

        // 20% of 129
        assertEquals("₹ 103.2", text(app, "tvTotalAmount"));
        app.tap("ivPriceInfo");
        assertEquals("- ₹ 25.8", text(app, "tv_breakup_coupon_discount"));
        assertEquals("₹ 103.2", text(app, "tv_breakup_total_payable"));
        app.tap("btn_breakup_ok");

        app.tap("tv_coupon");
        app.tap("btn_apply");
        app.step("back");
        assertEquals("₹ 129", text(app, "tvTotalAmount"));
        assertEquals("Apply Coupon", text(app, "tv_coupon"));
    }

    /** An applied coupon is priced again on the payment screen and booked with the booking. */
    @Test
    public void couponCarriedIntoBooking() throws Exception {
        app = BookSteps.toCouponSummary();
        app.tap("tv_coupon");
        app.type("et_coupon", "RIDE20");
        app.tap("btn_apply");
        app.button("positive");
        app.tap("btn_proceed");

        assertEquals("- ₹ 25.80", text(app, "tvCouponDiscount"));
        assertEquals("₹ 103.20", text(app, "tvTotalAmount"));
        app.row("rvPaymentTypeList", "0");
        app.tap("btn_proceed");
        assertEquals(BookingSuccessActivity.class, app.current().getClass());
        String rides = TestApp.call(app, "GET", "book/", TestApp.token(), null);
        assertTrue(rides, rides.contains("\"coupon_code\":\"RIDE20\"") && rides.contains("\"total_payable\":\"103.20\""));
    }

    /** A code the backend refuses shows its reason and stays unapplied. */
    @Test
    public void couponRefusedBelowMinimumFare() throws Exception {
        app = BookSteps.toCouponSummary();
        app.tap("tv_coupon");
        app.type("et_coupon", "ZEN50");
        app.tap("btn_apply");

        assertEquals(Coupons.class, app.current().getClass());
        assertShows(app, "This coupon needs a base fare of at least 150.");
        assertEquals("Apply", text(app, "btn_apply"));
        app.step("back");
        assertEquals("₹ 129", text(app, "tvTotalAmount"));
    }
}
