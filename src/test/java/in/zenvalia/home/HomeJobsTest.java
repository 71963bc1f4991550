/*
 * Checks the home screen: its tabs for guests and signed-in users, the stations listed near the
 * chosen location, the service request when none is near, the KYC prompt and the tutorial's help
 * icon. Most tests start as a guest through HomeApp.guest. The location comes from the device fix,
 * a place picked on the city screen, or extras given when Home is started. Two tests reach past
 * the screen, one feeding stations straight to HomeFragment and one reading what the app prints to
 * standard output.
 */
package in.zenvalia.home;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import in.zenvalia.R;
import in.zenvalia.Start;
import in.zenvalia.TestApp;
import in.zenvalia.activity.bike_list.BikeList;
import in.zenvalia.activity.home.Home;
import in.zenvalia.activity.kyc_verifications.KYCVerifications;
import in.zenvalia.activity.login.Login;
import in.zenvalia.fragment.home.HomeFragment;
import in.zenvalia.model.StationModel;

import static in.zenvalia.TestApp.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Home: the tabs, the stations near the chosen location, the service request, the KYC prompt and tutorial. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private Start app;

    @After
    public void stop() {
        TestApp.stop(app);
    }

    @Test
    public void tabsAskAGuestToLogInForAccountAndShowAccountWhenSignedIn() throws Exception {
        app = HomeApp.guest();
        app.tap("ll_account");
        // The account tab asks a guest to log in, and the positive button opens Login.
        assertShows(app, "Please log in to continue.");
        app.button("positive");
        assertEquals(Login.class, app.current().getClass());
        app.step("back");
        app.tap("ll_more");
        // The More tab opens for a guest without a login.
        assertShows(app, "FAQ");
        // Stopped before relaunching signed in, since tearDown stops only the app held last.
        TestApp.stop(app);

        app = TestApp.launchAndLogIn(TestApp.ASHA);
        HomeApp.skipTutorial(app);
        app.tap("ll_account");
        assertShows(app, "Asha Patil");
    }

    @Test
    public void stationsNearTheDeviceFixOpenTheirBikesOrSayTheyAreUnavailable() throws Exception {
        app = HomeApp.guest();
        String screen = app.screen();
        assertTrue(screen, screen.contains("Shivajinagar Hub"));
        // Row 3 is Hinjewadi Point, a station with no bikes, which shows a message instead of its
        // list.
        assertEquals("Hinjewadi Point", HomeApp.rowText(app, "rv_near_station", 3, "tv_title"));
        HomeApp.row(app, "rv_near_station", 3);
        assertShows(app, "No bikes are available at this station right now.");
        HomeApp.row(app, "rv_near_station", 0);
        assertEquals(BikeList.class, app.current().getClass());
        assertShows(app, "Shivajinagar Hub");
    }

    @Test
    public void stationsAreListedNearestFirstWithoutBatteryPointsWhateverTheServerOrder() throws Exception {
        app = HomeApp.guest();
        // Listed in an order other than nearness, with a battery point among them.
        String json = "[{\"name\": \"Koregaon Park Point\", \"latitude\": \"18.5362\", \"longitude\": \"73.8940\"},"
                + "{\"name\": \"Baner Battery Point\", \"latitude\": \"18.5210\", \"longitude\": \"73.8570\", \"is_battery_point\": true},"
                + "{\"name\": \"Shivajinagar Hub\", \"latitude\": \"18.5308\", \"longitude\": \"73.8475\"}]";
        ArrayList<StationModel> stations = new Gson().fromJson(json, new TypeToken<ArrayList<StationModel>>() { }.getType());
        // HomeFragment lives in rl_fragment_place; its station callback is called directly, as if
        // the server had replied.
        HomeFragment home = (HomeFragment) ((Home) app.current()).getSupportFragmentManager().findFragmentById(R.id.rl_fragment_place);
        home.getStationList(stations);
        app.settle();
        // The station nearest the device fix comes first: Shivajinagar Hub, then Koregaon Park
        // Point.
        assertEquals("Shivajinagar Hub", HomeApp.rowText(app, "rv_near_station", 0, "tv_title"));
        assertEquals("Koregaon Park Point", HomeApp.rowText(app, "rv_near_station", 1, "tv_title"));
        assertEquals(3, ((RecyclerView) app.find("rv_near_station")).getAdapter().getItemCount());
    }

    @Test
    public void aPlaceChosenOnTheCityScreenListsTheStationsNearIt() throws Exception {
        app = TestApp.launch();
        app.tap("mumbai");
        app.type("et_search_place", "gateway");
        // Taking the first place suggestion opens Home centred on it, listing the Mumbai station.
        app.step("row rv_places 0");
        assertEquals(Home.class, app.current().getClass());
        HomeApp.skipTutorial(app);
        assertEquals("Bandra West Hub", HomeApp.rowText(app, "rv_near_station", 0, "tv_title"));
        assertShows(app, "tv_location: Apollo Bandar, Colaba, Mumbai, Maharashtra 400001, India");
    }

    @Test
    public void noStationNearOffersAServiceRequestAndReCentringFindsTheDeviceStations() throws Exception {
        app = HomeApp.guest();
        // Starts Home on a Delhi location, far from every station, through the extras Home reads.
        app.step("start in.zenvalia.activity.home.Home Address=Delhi Latitude=28.6315 Longitude=77.2167");
        assertShows(app, "No station near you");
        app.tap("btn_request_service");
        assertShows(app, "Sent successfully");
        // Re-centring on the device fix brings back the Pune stations.
        app.tap("ivCurrentLocation");
        HomeApp.skipTutorial(app);
        assertEquals("Shivajinagar Hub", HomeApp.rowText(app, "rv_near_station", 0, "tv_title"));
    }

    @Test
    public void theLocationBarShowsTheDeviceFixsPlaceAndAServiceRequestSendsIt() throws Exception {
        app = HomeApp.guest();
        String place = "Shaniwar Peth, Pune, Maharashtra 411030, India";
        assertShows(app, "tv_location: " + place);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured because the sent request is checked through what the app
        // prints.
        System.setOut(new PrintStream(printed, true));
        try {
            // Row 4 is the service request entry; tapping it sends the request.
            HomeApp.row(app, "rv_near_station", 4);
        } finally {
            // Restored in finally so a failing tap does not leave later output captured.
            System.setOut(out);
        }
        assertShows(app, "Sent successfully");
        // The printed request carries the location bar's place as its location field.
        assertTrue(printed.toString(), printed.toString().contains("\"location\":\"" + place + "\""));
    }

    @Test
    public void kycPromptOpensKycOnceAndTheHelpIconShowsTheTutorialAgain() throws Exception {
        app = TestApp.launchAndLogIn(TestApp.RAVI);
        // This user is met by the KYC prompt right after login.
        assertShows(app, "Complete your KYC");
        app.tap("btn_complete_kyc");
        assertEquals(KYCVerifications.class, app.current().getClass());
        app.step("back");
        assertEquals(Home.class, app.current().getClass());
        HomeApp.skipTutorial(app);
        // After returning from KYC the prompt is not shown again.
        assertFalse(app.screen().contains("Complete your KYC"));
        app.tap("ivHomeHelpScreen");
        assertNotNull(app.find("btnNext"));
        // The help icon restarts the tutorial at the first of its four tips.
        assertShows(app, "Tip 1 of 4");
    }
}
