/*
 * Robolectric tests of the station screens, each starting from a guest session from HomeApp.guest
 * that stop() closes through TestApp.stop. They check the battery point list order, its details
 * and directions, the pins Home draws on its map, a station opened with ids passed as extras, and
 * screens started directly by class name through Start.step.
 */
package in.zenvalia.home;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.zenvalia.Start;
import in.zenvalia.TestApp;
import in.zenvalia.activity.Add_Address_DataBase.Add_Address_DataBase;
import in.zenvalia.activity.Location_Search.LocationSearch1;
import in.zenvalia.activity.battery_point_details.BatteryPointDetails;
import in.zenvalia.activity.battery_points.BatteryPoints;
import in.zenvalia.activity.bike_list.BikeList;
import in.zenvalia.activity.choose_location.ChooseLocationActivity;

import static in.zenvalia.TestApp.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Battery points (list by distance, details, directions), Home's map pins, a station's details, and the screens opened by class. */
@RunWith(RobolectricTestRunner.class)
public class StationsTest {

    private Start app;

    @After
    public void stop() {
        TestApp.stop(app);
    }

    @Test
    public void batteryPointsNearestFirstOpenTheirDetailsAndDirections() throws Exception {
        app = HomeApp.guest();
        app.tap("cvBatteryPoints");
        assertEquals(BatteryPoints.class, app.current().getClass());
        // Three rows in this order fix the nearest-first sort that the test name states.
        assertEquals("Kothrud Battery Point", HomeApp.rowText(app, "rv_battery_points", 0, "tvStationName"));
        assertEquals("Baner Battery Point", HomeApp.rowText(app, "rv_battery_points", 1, "tvStationName"));
        assertEquals("Andheri Battery Point", HomeApp.rowText(app, "rv_battery_points", 2, "tvStationName"));
        // Opens the first row, whose details must show its address.
        app.tap("rl_row_view");
        assertEquals(BatteryPointDetails.class, app.current().getClass());
        assertShows(app, "Karve Road, near Kothrud Depot, Pune");
        app.tap("btnGetDirection");
        // Taken from the shadow instead of being launched, so the directions intent can be read.
        Intent directions = shadowOf(app.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The data URI must carry the point's latitude, the same one its map pin shows; the URI
        // itself is the failure message.
        assertTrue(directions.getDataString(), directions.getDataString().contains("18.5074"));
    }

    @Test
    public void aStationsPinOnHomesMapOpensItsBikes() throws Exception {
        app = HomeApp.guest();
        // Pins are listed as their title followed by latitude,longitude.
        assertShows(app, "(marker) Shivajinagar Hub 18.5308,73.8475", "(marker) Kothrud Battery Point 18.5074,73.8077");
        app.step("marker Shivajinagar Hub");
        assertEquals(BikeList.class, app.current().getClass());
        assertShows(app, "tvToolbarTitle: Shivajinagar Hub");
    }

    @Test
    public void stationDetailsShowTheVendorsStation() throws Exception {
        app = HomeApp.guest();
        // The step string passes station_id and vendor_id as extras to the started screen.
        app.step("start in.zenvalia.activity.vendor_details.VendorDetails station_id=103 vendor_id=2");
        String screen = app.screen();
        assertTrue(screen, screen.contains("Deccan Gymkhana Stand"));
        assertTrue(screen.contains("Plot 9, Bhandarkar Road, Pune"));
    }

    @Test
    public void screensOpenedByClassShowTheirTitles() throws Exception {
        app = HomeApp.guest();
        // Only the class and the title are checked, so these steps show only that the screens
        // start without further extras.
        app.step("start in.zenvalia.activity.choose_location.ChooseLocationActivity");
        assertEquals(ChooseLocationActivity.class, app.current().getClass());
        assertShows(app, "Choose Location");
        app.step("start in.zenvalia.activity.Location_Search.LocationSearch1");
        assertEquals(LocationSearch1.class, app.current().getClass());
        app.step("start in.zenvalia.activity.Add_Address_DataBase.Add_Address_DataBase");
        assertEquals(Add_Address_DataBase.class, app.current().getClass());
    }
}
