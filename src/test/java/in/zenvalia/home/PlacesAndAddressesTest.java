/*
 * Drives the app through the location search, the saved-address list and the add-address form. It
 * checks both what each screen shows and, through TestApp.call, what the backend then holds. Each
 * test puts its own Start handle in app, either as a guest from HomeApp.guest or signed in through
 * TestApp.launchAndLogIn, and stop() passes it to TestApp.stop after every test. The last two
 * tests reach the form through addAddress and finish it with save, and both expect the account to
 * start with one saved address.
 */
package in.zenvalia.home;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.zenvalia.Start;
import in.zenvalia.TestApp;
import in.zenvalia.activity.Location_Search.LocationSearch;
import in.zenvalia.activity.add_address.AddAddressActivity;
import in.zenvalia.activity.home.Home;
import in.zenvalia.activity.my_address.MyAddress;
import in.zenvalia.model.AddressDetails;

import static in.zenvalia.TestApp.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Location search, My addresses (list, edit, delete, pick) and adding an address. */
@RunWith(RobolectricTestRunner.class)
public class PlacesAndAddressesTest {

    private Start app;

    @After
    public void stop() {
        TestApp.stop(app);
    }

    @Test
    public void locationSearchPicksASavedOrSearchedPlaceAndHomeListsTheStationsNearIt() throws Exception {
        app = HomeApp.guest();
        app.tap("rl_location_search_bar");
        assertEquals(LocationSearch.class, app.current().getClass());
        app.type("business_search", "sh");
        // A two-letter query must list nothing, while the four-letter one below must find the
        // place.
        assertFalse(app.screen().contains("Shaniwar Wada"));
        app.type("business_search", "shan");
        assertShows(app, "Shaniwar Wada");
        // Picks the first search result; Home then has to show that place's sub-address.
        HomeApp.row(app, "search_list", 0);
        assertShows(app, "Shaniwar Peth, Pune");
        app.tap("rl_location_search_bar");
        app.type("business_search", "juhu");
        assertShows(app, "Juhu Beach");
        app.tap("ll_place_row");
        // Queries the backend with the same text, so the place is confirmed in the server's own
        // list and not only on screen.
        assertTrue(TestApp.call(app, "GET", "google_address/?location=juhu", TestApp.token(), null).contains("Juhu Beach"));
        assertEquals(Home.class, app.current().getClass());
        assertShows(app, "Juhu Tara Road");
        // The station list under Home is expected to follow the newly picked place, so its first
        // row is the hub nearest to it.
        assertEquals("Bandra West Hub", HomeApp.rowText(app, "rv_near_station", 0, "tv_title"));
    }

    @Test
    public void myAddressesEditsDeletesAndReturnsThePickedOne() throws Exception {
        app = TestApp.launchAndLogIn(TestApp.ASHA);
        // Opens My addresses with the CallForm extra, which brings up the proceed button used for
        // picking an address.
        app.step("start in.zenvalia.activity.my_address.MyAddress CallForm=for_proceed_btn");
        assertShows(app, "1 Saved Addresses");
        app.tap("btn_proceed");
        assertShows(app, "Please select an address.");

        app.tap("iv_menu");
        app.menu("edit");
        assertShows(app, "Edit Address");
        app.tap("rb_work");
        app.tap("btn_continue");
        assertEquals(MyAddress.class, app.current().getClass());
        // The quoted "Work" matches the address type as a JSON string value in the backend's list.
        assertTrue(TestApp.call(app, "GET", "address/", TestApp.token(), null).contains("\"Work\""));

        app.tap("ll_address_row");
        // Captured before the tap, because after proceeding current() need not be this activity
        // any more.
        Activity myAddress = app.current();
        app.tap("btn_proceed");
        assertEquals(Activity.RESULT_OK, shadowOf(myAddress).getResultCode());
        Intent result = shadowOf(myAddress).getResultIntent();
        // 501 must be the id of the single address the account starts with, returned as a
        // serialized AddressDetails.
        assertEquals(501, ((AddressDetails) result.getSerializableExtra("address_details")).getAddress_id());

        // Opened again without CallForm, the list still offers the row menu, and removing the only
        // address leaves none.
        app.step("start in.zenvalia.activity.my_address.MyAddress");
        app.tap("iv_menu");
        app.menu("remove");
        assertShows(app, "0 Saved Addresses");
    }

    @Test
    public void addingAnAddressChecksTheFormThenSavesItAndRefreshesTheList() throws Exception {
        app = TestApp.launchAndLogIn(TestApp.ASHA);
        app.step("start in.zenvalia.activity.my_address.MyAddress");
        app.tap("ll_add_new_address");
        assertEquals(AddAddressActivity.class, app.current().getClass());
        // The form is checked in this order: place, a name for an Other address, contact name,
        // then a ten-digit number. Each message below appears only once the earlier fields pass.
        app.tap("btn_continue");
        assertShows(app, "Please pick the address on the map or with autofill.");

        app.tap("tv_subtitle");
        // Types into the place search that the subtitle opens, then takes its first result; the
        // android: ids are platform view ids.
        app.type("android:input", "phoenix");
        app.row("android:list", "0");
        assertShows(app, "Phoenix Marketcity");
        app.tap("rb_other");
        app.tap("btn_continue");
        assertShows(app, "Please enter a name for this address.");
        app.type("et_other", "Gym");
        // Empties the contact name so that the contact check has to fire, whatever the form had
        // filled in.
        app.type("et_customerName", "");
        app.tap("btn_continue");
        assertShows(app, "Please enter the contact name.");
        app.type("et_customerName", "Asha Patil");
        app.type("et_number", "98765");
        app.tap("btn_continue");
        assertShows(app, "Please enter a valid 10-digit mobile number.");
        app.type("et_number", "9876500000");
        app.tap("btn_continue");

        assertEquals(MyAddress.class, app.current().getClass());
        assertShows(app, "2 Saved Addresses");
        assertTrue(TestApp.call(app, "GET", "address/", TestApp.token(), null).contains("Phoenix Marketcity"));
    }

    @Test
    public void anAddressPickedOnTheMapIsSavedWithItsCityAndPincode() throws Exception {
        app = addAddress();
        app.tap("et_address");
        app.type("android:input", "phoenix");
        app.row("android:list", "0");
        assertShows(app, "Phoenix Marketcity");
        save();
        // The saved row reads the full place text, followed by the city, state, country and
        // pincode taken from it.
        assertShows(app, "Phoenix Marketcity, Viman Nagar Road, Clover Park, Viman Nagar, Pune, Maharashtra 411014, India, Pune, Maharashtra, India, 411014");
    }

    @Test
    public void anAddressFromTheCurrentLocationIsSavedWithItsCityAndPincode() throws Exception {
        app = addAddress();
        app.tap("ll_autofill");
        assertShows(app, "et_address: Shaniwar Peth, Pune, Maharashtra 411030, India");
        save();
        assertShows(app, "Shaniwar Peth, Pune, Maharashtra 411030, India, Pune, Maharashtra, India, 411030");
    }

    /** Asha's Account tab, My addresses, Add a new address. */
    private static Start addAddress() throws Exception {
        Start app = TestApp.launchAndLogIn(TestApp.ASHA);
        app.tap("ll_account");
        // Opens the first Account entry, My addresses, before tapping Add a new address.
        app.step("row rv_account 0");
        app.tap("ll_add_new_address");
        return app;
    }

    /** A valid contact number, then Save: My addresses lists the new one. */
    private void save() {
        app.type("et_number", "9876500000");
        app.tap("btn_continue");
        assertEquals(MyAddress.class, app.current().getClass());
        assertShows(app, "2 Saved Addresses");
    }
}
