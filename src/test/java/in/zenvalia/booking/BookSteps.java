package in.zenvalia.booking;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.Start;
import in.zenvalia.TestApp;
import in.zenvalia.model.BikeGeneralModel;
import in.zenvalia.model.BikeMainResponse;
import in.zenvalia.utils.OpenActivityUtil;

/** Shared steps of the booking tests: Home's station rows through to the booking screens. */
class BookSteps {

    /** Shivajinagar Hub (vendor 1); its first bike is Zen Pro, home delivery only, ₹ 79 an hour. */
    static final String STATION_101 = "Shivajinagar Hub";
    /** Deccan Gymkhana Stand (vendor 2, active alert); its first bike is Deccan Cruiser, self pickup only, ₹ 129 for 2 hours. */
    static final String STATION_103 = "Deccan Gymkhana Stand";

    /** Signs in, closes Home's tips and taps the nearby-station row of that name. */
    static Start toBikeList(String station) throws Exception {
        Start app = TestApp.launchAndLogIn(TestApp.ASHA);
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

    /** The booking summary opened again for a copy of its bike, changed as given. */
    static void reopenWithBike(Start app, java.util.function.Consumer<BikeGeneralModel> change) throws Exception {
        BikeMainResponse bike = copy(app.current().getIntent().getSerializableExtra("bike_details"));
        change.accept(bike.getGeneral());
        OpenActivityUtil.openBookingSummaryActivity(app.current(), bike);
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
}
