package in.zenvalia.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import in.zenvalia.Start;
import in.zenvalia.activity.Location_Search.LocationSearch;
import in.zenvalia.activity.add_address.AddAddressActivity;
import in.zenvalia.activity.my_address.MyAddress;
import in.zenvalia.model.AddressDetails;
import in.zenvalia.preferences.MyPreferences;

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
        if (app != null) app.server.stop();
    }

    @Test
    public void locationSearchListsSavedPlacesThenPlacesAndSavesThePick() throws Exception {
        app = HomeApp.guest();
        app.tap("rl_location_search_bar");
        assertEquals(LocationSearch.class, app.current().getClass());
        app.type("business_search", "sh");
        assertFalse(app.screen().contains("Shaniwar Wada"));
        app.type("business_search", "shan");
        assertTrue(app.screen().contains("Shaniwar Wada"));
        app.type("business_search", "juhu");
        assertTrue(app.screen().contains("Juhu Beach"));
        app.tap("ll_place_row");
        assertTrue(get("/api/v1/google_address/?location=juhu").contains("Juhu Beach"));
    }

    @Test
    public void myAddressesEditsDeletesAndReturnsThePickedOne() throws Exception {
        app = HomeApp.login("9876543210");
        app.step("start in.zenvalia.activity.my_address.MyAddress CallForm=for_proceed_btn");
        assertTrue(app.screen().contains("1 Saved Addresses"));
        app.tap("btn_proceed");
        assertTrue(app.screen().contains("Please select an address."));

        app.tap("iv_menu");
        app.menu("edit");
        assertTrue(app.screen().contains("Edit Address"));
        app.tap("rb_work");
        app.tap("btn_continue");
        assertEquals(MyAddress.class, app.current().getClass());
        assertTrue(get("/api/v1/address/").contains("\"Work\""));

        app.tap("ll_address_row");
        Activity myAddress = app.current();
        app.tap("btn_proceed");
        assertEquals(Activity.RESULT_OK, shadowOf(myAddress).getResultCode());
        Intent result = shadowOf(myAddress).getResultIntent();
        assertEquals(501, ((AddressDetails) result.getSerializableExtra("address_details")).getAddress_id());

        app.step("start in.zenvalia.activity.my_address.MyAddress");
        app.tap("iv_menu");
        app.menu("remove");
        assertTrue(app.screen().contains("0 Saved Addresses"));
    }

    @Test
    public void addingAnAddressChecksTheFormThenSavesItAndRefreshesTheList() throws Exception {
        app = HomeApp.login("9876543210");
        app.step("start in.zenvalia.activity.my_address.MyAddress");
        app.tap("ll_add_new_address");
        assertEquals(AddAddressActivity.class, app.current().getClass());
        app.tap("btn_continue");
        assertTrue(app.screen().contains("Please pick the address on the map or with autofill."));

        app.tap("tv_subtitle");
        pickPlace("phoenix");
        assertTrue(app.screen().contains("Phoenix Marketcity"));
        app.tap("rb_other");
        app.tap("btn_continue");
        assertTrue(app.screen().contains("Please enter a name for this address."));
        app.type("et_other", "Gym");
        app.type("et_customerName", "");
        app.tap("btn_continue");
        assertTrue(app.screen().contains("Please enter the contact name."));
        app.type("et_customerName", "Asha Patil");
        app.type("et_number", "98765");
        app.tap("btn_continue");
        assertTrue(app.screen().contains("Please enter a valid 10-digit mobile number."));
        app.type("et_number", "9876500000");
        app.tap("btn_continue");

        assertEquals(MyAddress.class, app.current().getClass());
        assertTrue(app.screen().contains("2 Saved Addresses"));
        assertTrue(get("/api/v1/address/").contains("Phoenix Marketcity"));
    }

    /** In the Places stand-in's search screen: types the query and picks the first match. */
    private void pickPlace(String query) {
        View root = app.current().getWindow().getDecorView();
        find(root, EditText.class).setText(query);
        app.settle();
        ListView list = find(root, ListView.class);
        list.performItemClick(null, 0, 0);
        app.settle();
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The backend's reply to a GET with the app's stored token. */
    private String get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + app.server.port() + path).openConnection();
        connection.setRequestProperty("Authorization", "Token " + new MyPreferences(app.current()).getStringPreference("token"));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
