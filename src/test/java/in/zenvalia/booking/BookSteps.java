package in.zenvalia.booking;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.robolectric.util.ReflectionHelpers;

import in.zenvalia.R;
import in.zenvalia.Start;
import in.zenvalia.model.SingletonAddress;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiService;
import in.zenvalia.retrofit.RetrofitClient;

/** Shared steps of the booking tests: sign in, and Home's station rows through to the booking screens. */
class BookSteps {

    /** Shivajinagar Hub (vendor 1); its first bike is Zen Pro, home delivery only, ₹ 79 an hour. */
    static final String STATION_101 = "Shivajinagar Hub";
    /** Deccan Gymkhana Stand (vendor 2, active alert); its first bike is Deccan Cruiser, self pickup only, ₹ 129 for 2 hours. */
    static final String STATION_103 = "Deccan Gymkhana Stand";

    /** Signs in as Asha (wallet 500, KYC verified with licence) and lands on Home. */
    static Start login() throws Exception {
        // A new process: the app's own singletons start empty (the tests share one JVM).
        for (String field : new String[]{"retrofit", "retrofitAuth", "retrofitAuthCache"}) {
            ReflectionHelpers.setStaticField(RetrofitClient.class, field, null);
        }
        ReflectionHelpers.setStaticField(ApiAuthService.class, "ourInstance", null);
        ReflectionHelpers.setStaticField(ApiAuthService.class, "ourInstanceCache", null);
        ReflectionHelpers.setStaticField(ApiService.class, "ourInstance", null);
        ReflectionHelpers.setStaticField(SingletonAddress.class, "single_instance", null);
        Start app = new Start();
        app.launch();
        app.tap("pune");
        app.type("etMobileNumber", "9876543210");
        app.type("etPassword", "password123");
        app.tap("btn_continue");
        return app;
    }

    /** Signs in, closes Home's tips and taps the nearby-station row of that name. */
    static Start toBikeList(String station) throws Exception {
        Start app = login();
        app.tap("btnSkip");
        RecyclerView list = (RecyclerView) app.find("rv_near_station");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            app.settle();
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_title);
            if (title != null && station.contentEquals(title.getText())) {
                app.row("rv_near_station", String.valueOf(i));
                return app;
            }
        }
        throw new AssertionError("no station " + station + " on " + app.screen());
    }

    /** A station's bike list, first bike, its shortest plan, Book. */
    static Start toBookingSummary(String station) throws Exception {
        Start app = toBikeList(station);
        app.row("rv_bike_rates", "1");
        app.tap("btn_book");
        return app;
    }

    /** Deccan Cruiser booked for self pickup, alert closed, up to the coupon summary (₹ 129). */
    static Start toCouponSummary() throws Exception {
        Start app = toBookingSummary(STATION_103);
        app.tap("btn_submit");
        app.tap("btn_proceed");
        return app;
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
