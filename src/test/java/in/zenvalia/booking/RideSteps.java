package in.zenvalia.booking;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;

import org.robolectric.Robolectric;

import in.zenvalia.Start;
import in.zenvalia.fcm.MyFirebaseMessagingService;
import in.zenvalia.preferences.MyPreferences;

/** Shared steps of the ride tests: sign in as a seed user, book through the stand-in, open the booking. */
final class RideSteps {

    static final String ACTIVE_BOOKING = "in.zenvalia.activity.active_booking.ActiveBooking";

    private RideSteps() {
    }

    /** Starts the app and signs in as Asha (KYC verified, wallet 500). */
    static Start signIn() throws Exception {
        Start app = new Start();
        app.launch();
        app.tap("pune");
        app.type("etMobileNumber", "9876543210");
        app.type("etPassword", "password123");
        app.tap("btn_continue");
        return app;
    }

    /**
     * Books bike 1 (Zen Lite) on the 1-hour slab from now+startMin for `hours`, self pickup and self drop
     * at station 101, by a POST book/ with the signed-in user's token; returns the reply.
     */
    static JsonObject book(Start app, String paymentMode, int startMin, int hours) throws Exception {
        return book(app, new MyPreferences(app.current()).getStringPreference("token"), paymentMode, startMin, hours);
    }

    /** As book(app, ...), for the user of the given token. */
    static JsonObject book(Start app, String token, String paymentMode, int startMin, int hours) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        long start = System.currentTimeMillis() + startMin * 60000L;
        JsonObject pd = new JsonObject();
        pd.addProperty("payment_mode", paymentMode);
        JsonObject body = new JsonObject();
        body.addProperty("bike", "1");
        body.addProperty("plan_details", "11");
        body.addProperty("delivery_or_pickup_date", f.format(new Date(start)));
        body.addProperty("return_date", f.format(new Date(start + hours * 3600000L)));
        body.addProperty("delivery_mode", "Self Pickup");
        body.addProperty("return_mode", "Self Drop");
        body.addProperty("self_pickup_point", "101");
        body.addProperty("self_drop_point", "101");
        body.addProperty("is_drop_location", false);
        body.add("payment_details", pd);
        return call(app, token, "POST", "book/", body);
    }

    /** Signs in another seed user straight at the stand-in (not through the app); returns the token. */
    static String token(Start app, String phone) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("username", phone);
        body.addProperty("password", "password123");
        return call(app, null, "POST", "login/", body).get("token").getAsString();
    }

    /** Books the ride and lets the vendor accept it and hand the vehicle over: the active booking shows the ride on. */
    static JsonObject startRide(Start app, String paymentMode) throws Exception {
        JsonObject booking = book(app, paymentMode, 30, 2);
        call(app, "GET", "book/" + booking.get("id").getAsString() + "/", null);
        open(app, booking.get("id").getAsString());
        return booking;
    }

    /**
     * From the ride on: finishes it at the drop station with a gallery photo of the meter, then the push that the
     * bill is ready reloads the booking.
     */
    static void finishRide(Start app, String bookingId, String reading) throws Exception {
        app.tap("btn_finish_booking");
        app.tap("lnr_return_self_pickup");
        app.tap("btn_submit");
        app.tap("ivPickGalleryImage");
        app.step("image");
        app.type("et_meter_reading", reading);
        app.tap("btn_submit_meter_img");
        push(app, "final_details_submitted", bookingId);
    }

    /** A request to the stand-in with the signed-in user's token; the reply body as JSON. */
    static JsonObject call(Start app, String method, String path, JsonObject body) throws Exception {
        return call(app, new MyPreferences(app.current()).getStringPreference("token"), method, path, body);
    }

    /** A request to the stand-in with the given token (null: none); the reply body as JSON. */
    static JsonObject call(Start app, String token, String method, String path, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + app.server.port() + "/api/v1/" + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Token " + token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.hasNext() ? s.next() : "{}").getAsJsonObject();
        }
    }

    /** Chooses an item of a spinner (in the showing dialog first), as a person picks from its drop-down. */
    static void selectItem(Start app, String id, int position) {
        ((Spinner) app.find(id)).setSelection(position);
        app.settle();
    }

    /** Taps the list row (a RecyclerView item) that shows `text`, as a person taps a row. */
    static void tapRow(Start app, String text) {
        View row = row(app.current().getWindow().getDecorView(), text);
        if (row == null) throw new AssertionError("no row " + text + " on " + app.screen());
        row.performClick();
        app.settle();
    }

    private static View row(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            View v = view;
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            return v.getParent() instanceof RecyclerView ? v : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Delivers a push about the booking to the app's messaging service, as Firebase does when one arrives. */
    static void push(Start app, String type, String bookingId) {
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("order_id", bookingId);
        data.putString("title", "Booking " + bookingId);
        data.putString("body", type);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        app.settle();
    }

    /** Opens the booking as My rides' row does: ActiveBooking with the "booking_id" extra. */
    static void open(Start app, String bookingId) throws Exception {
        app.step("start " + ACTIVE_BOOKING + " booking_id=" + bookingId);
    }
}
