package in.zenvalia.booking;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import in.zenvalia.Start;
import in.zenvalia.model.StationModel;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.utils.OpenActivityUtil;

/**
 * Shared steps of the booking tests. A station's bike list is opened as a station row on Home opens
 * it (OpenActivityUtil with the row's StationModel), so these tests do not rest on Home's list.
 */
class BookSteps {

    /** Station 101 of vendor 1 (no alert); its first bike is Zen Pro, home delivery only, ₹ 79 an hour. */
    static final String STATION_101 = "{\"id\":\"101\",\"name\":\"Shivajinagar Hub\",\"vendor\":\"1\","
            + "\"latitude\":\"18.5308\",\"longitude\":\"73.8475\",\"is_station_available\":true}";
    /** Station 103 of vendor 2 (active alert); its first bike is Deccan Cruiser, self pickup only, ₹ 129 for 2 hours. */
    static final String STATION_103 = "{\"id\":\"103\",\"name\":\"Deccan Gymkhana\",\"vendor\":\"2\","
            + "\"latitude\":\"18.5158\",\"longitude\":\"73.8408\",\"is_station_available\":true}";

    /** Signs in as Asha (wallet 500, KYC verified with licence) and lands on Home. */
    static Start login() throws Exception {
        Start app = new Start();
        app.launch();
        app.tap("pune");
        app.type("etMobileNumber", "9876543210");
        app.type("etPassword", "password123");
        app.tap("btn_continue");
        return app;
    }

    /** Signs in, then opens the bike list of the station given as JSON, as a station row does. */
    static Start toBikeList(String stationJson) throws Exception {
        Start app = login();
        StationModel station = new Gson().fromJson(stationJson, StationModel.class);
        OpenActivityUtil.openBikeListActivity(app.current(), station);
        app.settle();
        return app;
    }

    /** Bike list of the station, first bike, its shortest plan, Book. */
    static Start toBookingSummary(String stationJson) throws Exception {
        Start app = toBikeList(stationJson);
        app.tap("rel_main");
        app.tap("btn_book");
        return app;
    }

    /** Station 103's first bike booked for self pickup, alert closed, up to the coupon summary (₹ 129). */
    static Start toCouponSummary() throws Exception {
        Start app = toBookingSummary(STATION_103);
        app.tap("btn_submit");
        app.tap("btn_proceed");
        return app;
    }

    /** Taps the list row that holds the view with that id (rows carry no id of their own). */
    static void tapRow(Start app, String id) {
        tapRow(app, id, 0);
    }

    /** Taps row `index` of the list whose rows hold the view with that id. */
    static void tapRow(Start app, String id, int index) {
        View view = app.find(id);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        ((RecyclerView) view.getParent()).getChildAt(index).performClick();
        app.settle();
    }

    /** A copy of an extra, as Android hands one to a new activity (Robolectric hands over the same object). */
    @SuppressWarnings("unchecked")
    static <T> T copy(java.io.Serializable extra) throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes)) {
            out.writeObject(extra);
        }
        try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray()))) {
            return (T) in.readObject();
        }
    }

    /** The text of the visible view with that id. */
    static String text(Start app, String id) {
        return ((android.widget.TextView) app.find(id)).getText().toString();
    }

    /** Asks the backend stand-in directly, with the signed-in user's token; returns the reply body. */
    static String backend(Start app, String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + app.server.port() + "/api/v1/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Token " + new MyPreferences(app.current()).getStringPreference("token"));
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
