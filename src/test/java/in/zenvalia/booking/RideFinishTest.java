/*
 * Drives a signed-in user through ending a ride and checks what each screen shows and sends. Every
 * test first starts a ride through RideSteps, so the booking is on before any finish button is
 * tapped. The app held in the field is stopped after each test. The finish flow is checked in its
 * required order: return way and drop station, then meter photo, then meter reading, with a push
 * reopening the booking once the data is in.
 */
package in.zenvalia.booking;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.zenvalia.Start;
import in.zenvalia.TestApp;
import in.zenvalia.activity.active_booking.ActiveBooking;
import in.zenvalia.activity.meter_reading.MeterReading;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.utils.OpenActivityUtil;

import static in.zenvalia.TestApp.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finishing the ride with a return station and a meter photo, from the active booking or the meter screen. */
@RunWith(RobolectricTestRunner.class)
public class RideFinishTest {

    /**
     * Each test launches its own app into this field, and tearDown stops it.
     */
    private Start app;

    @After
    public void tearDown() {
        TestApp.stop(app);
    }

    @Test
    public void rideIsFinishedAtTheChosenDropStationWithAMeterPhoto() throws Exception {
        app = TestApp.launchAndLogIn(TestApp.ASHA);
        // The id from the booking reply is kept because the later push must name the same booking.
        String id = RideSteps.startRide(app, "COD").get("id").getAsString();
        app.tap("btn_finish_booking");
        // The return way must be chosen first.
        app.tap("btn_submit");
        assertShows(app, "Please choose where you will return the vehicle");
        app.tap("lnr_return_self_pickup");
        assertShows(app, "tvSelfDropAddressTitle: Shivajinagar Hub");
        // Position 1 is the second drop station; the checks after the push expect it to be
        // Koregaon Park Point, not the pickup hub.
        RideSteps.selectItem(app, "sp_self_pickup_return_delivery_location", 1);
        app.tap("btn_submit");

        // The photo, then the reading, are asked for before anything is sent.
        app.tap("btn_submit_meter_img");
        assertShows(app, "Please add an image of the document");
        app.tap("ivPickGalleryImage");
        app.step("image");
        app.tap("btn_submit_meter_img");
        assertShows(app, "Please enter the meter reading");
        // 1262 is above the ride's starting reading of 1250, so it passes the check that
        // readingBelowTheStartIsRefused shows failing.
        app.type("et_meter_reading", "1262");
        app.tap("btn_submit_meter_img");

        String screen = app.screen();
        assertTrue(screen, screen.contains("btn_finish_booking: Verifying all submitted data"));
        assertTrue(screen, !app.find("btn_finish_booking").isEnabled());

        // The booking then opens on the drop station chosen; directions and station details lead to it, not to the pickup one.
        RideSteps.push(app, "final_details_submitted", id);
        assertShows(app, "tvSelfPickUpAddressTitle: Koregaon Park Point");
        app.tap("iv_pick_point_direction");
        // 18.5362,73.8940 are Koregaon Park Point's coordinates, so the directions intent leads to
        // the chosen drop station.
        assertTrue(shadowOf(app.current()).getNextStartedActivity().getDataString().contains("daddr=18.5362,73.8940"));
        app.tap("ll_self_drop_location_container");
        assertShows(app, "tvStationName: Koregaon Park Point");
    }

    @Test
    public void readingBelowTheStartIsRefused() throws Exception {
        app = TestApp.launchAndLogIn(TestApp.ASHA);
        RideSteps.startRide(app, "COD");
        app.tap("btn_finish_booking");
        app.tap("lnr_return_self_pickup");
        app.tap("btn_submit");
        app.tap("ivPickGalleryImage");
        app.step("image");
        // 1200 is below the 1250 the ride started at.
        app.type("et_meter_reading", "1200");
        app.tap("btn_submit_meter_img");

        String screen = app.screen();
        assertTrue(screen, screen.contains("The final km reading cannot be less than the initial reading (1250)."));
        // The button keeping its Finish Booking label shows that the finish was not sent.
        assertTrue(screen, screen.contains("btn_finish_booking: Finish Booking"));
    }

    @Test
    public void meterScreenFinishesTheRideWithACameraPhoto() throws Exception {
        app = TestApp.launchAndLogIn(TestApp.ASHA);
        String id = RideSteps.startRide(app, "COD").get("id").getAsString();
        // The meter screen opener takes a MyRideItem, so the booking is read back with GET and
        // parsed by Gson.
        MyRideItem ride = new Gson().fromJson(RideSteps.call(app, "GET", "book/" + id + "/", null), MyRideItem.class);
        OpenActivityUtil.openMeterReadingActivity(app.current(), ride, id);
        app.settle();
        assertEquals(MeterReading.class, app.current().getClass());

        // This screen takes its photo from the camera button rather than from the gallery.
        app.tap("btn_capture_img");
        app.step("image");
        app.type("et_meter_reading", "1262");
        app.tap("btn_submit");

        // Back on the booking, which the vendor has checked meanwhile: the bill is ready, nothing is due.
        assertEquals(ActiveBooking.class, app.current().getClass());
        assertShows(app, "btn_finish_booking: Verify OTP");
    }
}
