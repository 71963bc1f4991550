package in.zenvalia.booking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import in.zenvalia.Start;
import in.zenvalia.TestApp;

/** Shared steps of the ride tests: book through the stand-in, open the booking, finish the ride. */
final class RideSteps {

    static final String ACTIVE_BOOKING = "in.zenvalia.activity.active_booking.ActiveBooking";

    private RideSteps() {
    }

    /**
     * Books bike 1 (Zen Lite) on the 1-hour slab from now+startMin for `hours`, self pickup and self drop
     * at station 101, by a POST book/ with the signed-in user's token; returns the reply.
     */
    static JsonObject book(Start app, String paymentMode, int startMin, int hours) throws Exception {
        return book(app, TestApp.token(), paymentMode, startMin, hours);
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
        body.addProperty("password", TestApp.PASSWORD);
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
        return call(app, TestApp.token(), method, path, body);
    }

    /** A request to the stand-in with the given token (null: none); the reply body as JSON. */
    static JsonObject call(Start app, String token, String method, String path, JsonObject body) throws Exception {
        String reply = TestApp.call(app, method, path, token, body == null ? null : body.toString());
        return JsonParser.parseString(reply.isEmpty() ? "{}" : reply).getAsJsonObject();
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
        app.push("type=" + type, "order_id=" + bookingId, "title=Booking " + bookingId, "body=" + type);
    }

    /** Opens the booking as My rides' row does: ActiveBooking with the "booking_id" extra. */
    static void open(Start app, String bookingId) throws Exception {
        app.step("start " + ACTIVE_BOOKING + " booking_id=" + bookingId);
    }
}
