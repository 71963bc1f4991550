package in.zenvalia.booking;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import in.zenvalia.R;
import in.zenvalia.Start;
import in.zenvalia.TestApp;
import in.zenvalia.activity.apply_coupon_summary.ApplyCouponSummary;
import in.zenvalia.activity.booking_summary.BookingSummary;
import in.zenvalia.model.BikeMainResponse;
import in.zenvalia.model.BookingRequest;
import in.zenvalia.utils.OpenActivityUtil;

import static in.zenvalia.TestApp.assertShows;
import static in.zenvalia.booking.BookSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Booking summary: modes, address or station, rain cover, price and availability, and its rules. */
@RunWith(RobolectricTestRunner.class)
public class BookSummaryTest {

    private Start app;

    @After
    public void stop() {
        TestApp.stop(app);
    }

    /** Home delivery to a saved address with rain cover: priced, available, on to the coupon summary. */
    @Test
    public void homeDeliveryReachesCouponSummary() throws Exception {
        app = BookSteps.toBookingSummary(BookSteps.STATION_101);
        assertEquals("15 kms", text(app, "tvKmsLimit"));
        app.tap("tvChooseDeliveryLocation");
        app.row("rv_my_address", "0");
        app.tap("btn_proceed");
        assertEquals("Flat 12, Sunshine Apartments", text(app, "tvChooseDeliveryLocation"));
        app.tap("tvChooseReturnDeliveryLocation");
        app.row("rv_my_address", "0");
        app.tap("btn_proceed");
        app.tap("switchRainCover");
        app.tap("btn_proceed");

        assertEquals(ApplyCouponSummary.class, app.current().getClass());
        assertEquals("Home Delivery", text(app, "tvDeliveryMode"));
        assertEquals("Flat 12, Sunshine Apartments", text(app, "tvStartLocation"));
        assertEquals("Flat 12, Sunshine Apartments", text(app, "tvReturnLocation"));
        assertEquals("Yes", text(app, "tvRainCoverAvailed"));
        // 1 hour at 79, delivery and pick-up fees of 50 each, rain cover 30
        assertEquals("₹ 209", text(app, "tvTotalAmount"));
    }

    /** A station with an active alert shows it first; self pickup then takes that station as the location. */
    @Test
    public void stationAlertThenSelfPickup() throws Exception {
        app = BookSteps.toBookingSummary(BookSteps.STATION_103);
        assertShows(app, "Helmet mandatory");
        app.tap("btn_submit");
        assertNull(app.dialog());
        app.tap("btn_proceed");

        assertEquals(ApplyCouponSummary.class, app.current().getClass());
        assertEquals("Self Pickup", text(app, "tvDeliveryMode"));
        assertEquals("Plot 9, Bhandarkar Road", text(app, "tvStartLocation"));
        assertEquals("₹ 129", text(app, "tvTotalAmount"));
    }

    /** The pick-up and drop maps each show the station's pin once, however often the station is set. */
    @Test
    public void stationMapsShowTheStationOnceEach() throws Exception {
        app = BookSteps.toBookingSummary(BookSteps.STATION_103);
        app.tap("btn_submit");
        String screen = app.screen();
        assertEquals(screen, 2, screen.split("\\(marker\\) Deccan Gymkhana Stand", -1).length - 1);
    }

    /** "Choose the return location now" turned off after the times were priced: Finish asks where the vehicle goes back. */
    @Test
    public void returnSwitchOffLateMakesFinishAskForTheReturnPlace() throws Exception {
        app = BookSteps.toBookingSummary(BookSteps.STATION_103);
        app.tap("btn_submit");
        app.tap("switchSelectDropLocation");
        app.tap("btn_proceed");
        app.tap("btn_proceed");
        app.row("rvPaymentTypeList", "0");
        app.tap("btn_proceed");
        app.tap("btnTrackYourBooking");
        // opened again, the vehicle is handed over and the ride is on
        RideSteps.open(app, text(app, "tvBookingOrderId"));
        app.tap("btn_finish_booking");
        assertShows(app, "(dialog)\n  -: How do you want to return the vehicle?", "lnr_return_self_pickup: Self Drop");
    }

    /** Times from the picker are priced; a slot the bike is already booked in is refused at availability. */
    @Test
    public void pickedTimesPricedAndBookedSlotRefused() throws Exception {
        app = BookSteps.toBookingSummary(BookSteps.STATION_103);
        app.tap("btn_submit");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day.getTime());
        app.tap("tv_enter_delivery_date_and_time");
        app.step("date " + tomorrow);
        app.step("time 10:00");
        app.tap("tv_return_delivery_date_and_time");
        app.step("date " + tomorrow);
        app.step("time 14:30");
        // three 2-hour periods of 25 free km
        assertEquals("75 kms", text(app, "tvKmsLimit"));

        TestApp.call(app, "POST", "book/", TestApp.token(), "{\"bike\":\"3\",\"plan_details\":\"31\",\"delivery_mode\":\"Self Pickup\","
                + "\"return_mode\":\"Self Drop\",\"delivery_or_pickup_date\":\"" + tomorrow + " 12:00:00\","
                + "\"return_date\":\"" + tomorrow + " 13:00:00\",\"payment_details\":{\"payment_mode\":\"COD\"}}");
        app.tap("btn_proceed");
        assertEquals(BookingSummary.class, app.current().getClass());
        assertShows(app, app.current().getString(R.string.bike_not_avail_msg));
    }

    /** An address beyond the bike's delivery radius is refused with the radius message. */
    @Test
    public void addressBeyondRadiusIsRefused() throws Exception {
        app = BookSteps.toBookingSummary(BookSteps.STATION_101);
        TestApp.call(app, "POST", "address/", TestApp.token(), "{\"address_details\":{\"address\":\"Lake Road, Lonavala\","
                + "\"city\":\"Lonavala\",\"latitude\":\"18.7546\",\"longitude\":\"73.4062\",\"address_type\":\"Other\","
                + "\"address_label\":\"Holiday\",\"customer_name\":\"Asha Patil\"}}");
        app.tap("tvChooseDeliveryLocation");
        app.row("rv_my_address", "1");
        app.tap("btn_proceed");

        assertEquals(BookingSummary.class, app.current().getClass());
        assertTrue(app.screen().contains(app.current().getString(R.string.valid_location_km_1) + " 8"
                + app.current().getString(R.string.valid_location_km_2)));
        assertEquals("", text(app, "tvChooseDeliveryLocation"));
    }

    /** A bike without a delivery radius takes the picked delivery and pick-up addresses. */
    @Test
    public void bikeWithoutRadiusTakesTheAddresses() throws Exception {
        app = BookSteps.toBookingSummary(BookSteps.STATION_101);
        BookSteps.reopenWithBike(app, general -> general.setDelivery_pickup_radius(""));
        app.tap("tvChooseDeliveryLocation");
        app.row("rv_my_address", "0");
        app.tap("btn_proceed");
        app.tap("tvChooseReturnDeliveryLocation");
        app.row("rv_my_address", "0");
        app.tap("btn_proceed");

        assertEquals("Flat 12, Sunshine Apartments", text(app, "tvChooseDeliveryLocation"));
        assertEquals("Flat 12, Sunshine Apartments", text(app, "tvChooseReturnDeliveryLocation"));
    }

    /** A return sooner after the start than the bike's minimum booking is refused. */
    @Test
    public void tripShorterThanMinimumIsRefused() throws Exception {
        app = BookSteps.toBookingSummary(BookSteps.STATION_103);
        BookSteps.reopenWithBike(app, general -> general.setMinimum_booking("180"));
        app.tap("btn_submit");
        app.tap("btn_proceed");

        assertEquals(BookingSummary.class, app.current().getClass());
        assertShows(app, "Minimum trip duration must be greater than 180Mins");
    }

    /** A start less than 15 minutes away is refused on the way to payment and again when paying; each closes its screen. */
    @Test
    public void startTooSoonIsRefusedBeforePaying() throws Exception {
        app = BookSteps.toCouponSummary();
        BookingRequest request = BookSteps.copy(app.current().getIntent().getSerializableExtra("booking_request"));
        BikeMainResponse bike = BookSteps.copy(app.current().getIntent().getSerializableExtra("bike_details"));
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 10);
        request.setDelivery_or_pickup_date(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(soon.getTime()));
        String message = app.current().getString(R.string.wrong_time_booking_msg);

        OpenActivityUtil.openApplyCouponSummaryActivity(app.current(), request, bike);
        app.settle();
        app.tap("btn_proceed");
        assertShows(app, message);
        app.button("positive");
        assertEquals(ApplyCouponSummary.class, app.current().getClass());
        assertNotSame(request, app.current().getIntent().getSerializableExtra("booking_request"));

        OpenActivityUtil.openPrePaymentOptionsActivity(app.current(), request);
        app.settle();
        app.row("rvPaymentTypeList", "0");
        app.tap("btn_proceed");
        assertShows(app, message);
        app.button("positive");
        assertEquals(ApplyCouponSummary.class, app.current().getClass());
    }
}
