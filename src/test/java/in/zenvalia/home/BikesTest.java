/*
 * Checks a station's bike list from the home screen onward: the bike tutorial, pickup date and
 * time, licence tabs, sorting, brand filters, bike details and the checks made before booking.
 * Each test reaches the list through openStation, which launches as a guest or a signed-in user,
 * closes the tutorials and opens the first near station. Two tests feed hand-made server data
 * straight into BikeList to check ordering and plan choice apart from the server.
 */
package in.zenvalia.home;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;

import in.zenvalia.Start;
import in.zenvalia.TestApp;
import in.zenvalia.activity.bike_details.BikeDetailsActivity;
import in.zenvalia.activity.bike_list.BikeList;
import in.zenvalia.activity.booking_summary.BookingSummary;
import in.zenvalia.activity.main_filter.MainFilterActivity;
import in.zenvalia.activity.sub_filter.SubFilterActivity;
import in.zenvalia.model.BikeMainResponse;

import static in.zenvalia.TestApp.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Bikes at a station: tutorial, date, tabs, sort, filters, details, and booking with its checks. */
@RunWith(RobolectricTestRunner.class)
public class BikesTest {

    private Start app;

    @After
    public void stop() {
        TestApp.stop(app);
    }

    /** Home, first station (Shivajinagar Hub, vendor 1): its bike list. */
    private void openStation(String mobile) throws Exception {
        // A null mobile means a guest start, which needs no login.
        app = mobile == null ? HomeApp.guest() : TestApp.launchAndLogIn(mobile);
        HomeApp.skipTutorial(app);
        if (app.find("btn_later") != null) app.tap("btn_later");
        // Tutorials are closed on both sides of the optional btn_later tap, so one showing before
        // or after it is not left open.
        HomeApp.skipTutorial(app);
        HomeApp.row(app, "rv_near_station", 0);
        assertEquals(BikeList.class, app.current().getClass());
    }

    @Test
    public void bikeListTakesTutorialDateTabAndSortThenBooks() throws Exception {
        openStation(TestApp.ASHA);
        // On a first visit the bike tutorial shows; later it shows again only from the help icon.
        assertShows(app, "btnNext");
        app.tap("btnSkip");
        // Three days ahead keeps the chosen pickup in the future whatever time of day the test
        // runs.
        LocalDate day = LocalDate.now().plusDays(3);
        app.pickDate(day.toString());
        app.pickTime("10:30");
        assertShows(app, "10:30 AM");

        app.tap("tv_without_license");
        app.tap("iv_sort");
        // Sort row 1 puts Zen Lite first and row 0 puts Zen Mini first, so the sort is seen to
        // change the order.
        HomeApp.row(app, "rv_sortType", 1);
        assertEquals("Zen Lite E-Scooter 2023", HomeApp.rowText(app, "rv_bike_list", 0, "tvBikeName"));
        app.tap("iv_sort");
        HomeApp.row(app, "rv_sortType", 0);
        assertEquals("Zen Mini Mini 2024", HomeApp.rowText(app, "rv_bike_list", 0, "tvBikeName"));

        app.tap("tv_with_license");
        app.tap("btn_book");
        assertEquals(BookingSummary.class, app.current().getClass());
        app.step("back");
        // Two backs return to Home; reopening the station must not replay the tutorial.
        app.step("back");
        HomeApp.row(app, "rv_near_station", 0);
        assertFalse(app.screen().contains("btnNext"));
        app.tap("ivBikeHelpScreen");
        assertShows(app, "btnNext");
    }

    @Test
    public void bookingChecksLoginAndLicence() throws Exception {
        openStation(null);
        HomeApp.skipTutorial(app);
        app.step("button negative");
        app.tap("btn_book");
        assertShows(app, "Please log in to continue.");
        // The guest app is stopped before a second launch, since tearDown only stops the last one
        // held in app.
        TestApp.stop(app);

        openStation(TestApp.RAVI);
        HomeApp.skipTutorial(app);
        app.step("button negative");
        app.tap("btn_book");
        // This user is refused a bike from the with-licence tab and stays on the list; the
        // without-licence tab's bike can be booked.
        assertShows(app, "This bike needs a driving licence.");
        assertEquals(BikeList.class, app.current().getClass());
        app.tap("tv_without_license");
        app.tap("btn_book");
        assertEquals(BookingSummary.class, app.current().getClass());
    }

    @Test
    public void theHighlightedPlanIsTheOneBookedWhateverTheServerOrder() throws Exception {
        openStation(TestApp.ASHA);
        HomeApp.skipTutorial(app);
        app.step("button negative");
        // The server order puts the 1 Day plan first; the checks expect the 1 Hour plan to be
        // highlighted and booked anyway.
        String bike = "[{\"general\": {\"id\": \"2\", \"name\": \"Zen Pro\", \"model\": \"E-Bike 2024\", \"vehicle_type\": \"With Licence\","
                + " \"is_available\": true, \"extra_charge\": \"0\", \"images\": []}, \"attribute\": [], \"payment_slab\": ["
                + "{\"id\": \"23\", \"title\": \"1 Day\", \"amount\": \"699\", \"offer\": \"150\"},"
                + "{\"id\": \"21\", \"title\": \"1 Hour\", \"amount\": \"79\", \"offer\": \"15\"}]}]";
        ArrayList<BikeMainResponse> bikes = new Gson().fromJson(bike, new TypeToken<ArrayList<BikeMainResponse>>() { }.getType());
        ((BikeList) app.current()).getBikeList(bikes);
        app.settle();
        String highlighted = app.screen();
        // ₹79 appearing above ₹699 shows that the 1 Hour plan is the one shown first.
        assertTrue(highlighted, highlighted.indexOf("₹ 79") < highlighted.indexOf("₹ 699"));
        app.tap("btn_book");
        // The booked plan is read from the bike passed to the next screen in its bike_details
        // extra.
        BikeMainResponse booked = (BikeMainResponse) app.current().getIntent().getSerializableExtra("bike_details");
        assertEquals("79", booked.getSelectedBikePaymentSlab().getAmount());
    }

    @Test
    public void aBrandFilterNarrowsTheListAndClearAllRestoresIt() throws Exception {
        openStation(null);
        HomeApp.skipTutorial(app);
        app.step("button negative");
        assertEquals(2, bikesShown());
        app.tap("iv_filter");
        assertEquals(MainFilterActivity.class, app.current().getClass());
        app.tap("ll_filter_type_row");
        assertEquals(SubFilterActivity.class, app.current().getClass());
        assertShows(app, "Zen Motors", "Volt Cycles");
        // Row 1 is Volt Cycles, the second brand listed.
        HomeApp.row(app, "rv_subFilter", 1);
        app.tap("btn_continue");
        assertShows(app, "tv_subType: Volt Cycles");
        app.tap("btn_continue");
        assertEquals(BikeList.class, app.current().getClass());
        assertEquals(1, bikesShown());
        assertEquals("Volt Rider Rider 2024", HomeApp.rowText(app, "rv_bike_list", 0, "tvBikeName"));
        app.tap("iv_filter");
        // tv_subtitle clears all filters, and the full two bikes come back.
        app.tap("tv_subtitle");
        app.tap("btn_continue");
        assertEquals(2, bikesShown());
    }

    private int bikesShown() {
        // Counts the adapter's items, not the rows laid out on screen.
        return ((RecyclerView) app.find("rv_bike_list")).getAdapter().getItemCount();
    }

    @Test
    public void bikeDetailsShowFeaturesAndPlansAndBook() throws Exception {
        openStation(TestApp.ASHA);
        HomeApp.skipTutorial(app);
        app.step("button negative");
        app.tap("cv_bike_row");
        assertEquals(BikeDetailsActivity.class, app.current().getClass());
        String screen = app.screen();
        assertTrue(screen, screen.contains("Top speed"));
        assertTrue(screen.contains("Range"));
        assertTrue(screen.contains("₹ 279"));
        app.tap("btnBook");
        assertEquals(BookingSummary.class, app.current().getClass());
    }
}
