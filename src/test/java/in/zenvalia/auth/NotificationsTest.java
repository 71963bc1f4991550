/*
 * Checks notifications in two ways. One is the list screen, opened from ivNotificationIcon after
 * acceptedBooking has created a booking through the server API that TestApp.call reaches. The
 * other is MyFirebaseMessagingService fed a RemoteMessage built in the test. The push tests read
 * the posted notification from the Robolectric NotificationManager shadow under one fixed id. The
 * booking push test also captures the broadcast the service sends and the device token it stores.
 */
package in.zenvalia.auth;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import in.zenvalia.R;
import in.zenvalia.Start;
import in.zenvalia.TestApp;
import in.zenvalia.activity.active_booking.ActiveBooking;
import in.zenvalia.fcm.MyFirebaseMessagingService;
import in.zenvalia.preferences.MyPreferences;

import static in.zenvalia.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notification list, and a push message turned into a notification and a broadcast. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * Each test gets its own launched instance, created in setUp and stopped in tearDown.
     */
    private Start app;

    @Before
    public void setUp() throws Exception {
        app = TestApp.launch();
    }

    @After
    public void tearDown() {
        TestApp.stop(app);
    }

    /** A booking Asha made, which the vendor has accepted (its reply was read once). */
    private String acceptedBooking() throws Exception {
        // Two days ahead keeps both the 10:00 start and the 11:00 return in the future on whatever
        // day the test runs.
        String day = LocalDate.now().plusDays(2).toString();
        // The booking body is hand-built JSON using the caller's token, and of the reply only the
        // new booking's id is kept.
        String id = JsonParser.parseString(TestApp.call(app, "POST", "book/", TestApp.token(), "{\"bike\":\"1\",\"plan_details\":\"11\","
                + "\"delivery_or_pickup_date\":\"" + day + " 10:00:00\",\"return_date\":\"" + day + " 11:00:00\","
                + "\"delivery_mode\":\"Self Pickup\",\"return_mode\":\"Self Pickup\",\"is_sun_or_rain_cover\":false,"
                + "\"payment_details\":{\"payment_mode\":\"COD\"}}")).getAsJsonObject().get("id").getAsString();
        // The reply is discarded; the GET is made only for its effect on the booking before the
        // list is opened.
        TestApp.call(app, "GET", "book/" + id + "/", TestApp.token(), null);
        return id;
    }

    @Test
    public void listOpensTheBookingAndClears() throws Exception {
        TestApp.logIn(app, TestApp.ASHA);
        String id = acceptedBooking();
        app.tap("ivNotificationIcon");
        String screen = app.screen();
        // Passing the whole screen dump as the message shows what was actually listed when the row
        // is missing.
        assertTrue(screen, screen.contains("tv_title: Booking accepted"));
        // Taps the cv_row_view inside row 0, which must carry the booking id to ActiveBooking as
        // the booking_id extra.
        app.row("rvNotificationList", "0", "cv_row_view");
        assertEquals(ActiveBooking.class, app.current().getClass());
        assertEquals(id, app.current().getIntent().getStringExtra("booking_id"));
        app.step("back");
        app.tap("tv_subtitle");
        // tv_subtitle clears the list only after the dialog's positive button.
        app.button("positive");
        screen = app.screen();
        // Both the deleted message and the empty-state view tv_nodata must be present together.
        assertTrue(screen, screen.contains(text(R.string.notification_deleted)) && screen.contains("tv_nodata"));
    }

    @Test
    public void bookingPushShowsNotificationAndTellsOpenScreens() {
        // Filled by the receiver below; it is final so the anonymous class can add to it.
        final List<String> told = new ArrayList<>();
        // Registered before the message is handled, so a broadcast sent while onMessageReceived
        // runs is caught.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent.getStringExtra("booking_id"));
            }
        }, new IntentFilter("in.zenvalia.android.action.broadcast.notification_count"));
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // For this vehicle_assigned push, the order_id 42 is expected back as booking_id in both
        // the broadcast and the notification's tap intent.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("type", "vehicle_assigned").addData("order_id", "42")
                .addData("title", "Vehicle assigned").addData("body", "Your vehicle is ready.").build());
        // onNewToken must persist the new token in preferences, which the last assertion reads.
        service.onNewToken("token-2");
        // settle lets queued work run, so the broadcast has reached the receiver before told is
        // checked.
        app.settle();
        // "[42]" means exactly one broadcast arrived, and it carried the order id.
        assertEquals("[42]", told.toString());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(10079);
        assertEquals("Vehicle assigned", shown.extras.getString(Notification.EXTRA_TITLE));
        // The PendingIntent's saved intent shows where a tap leads; the target class and the
        // booking id are compared as one joined string.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ActiveBooking.class.getName() + "|42", opens.getComponent().getClassName() + "|" + opens.getStringExtra("booking_id"));
        assertEquals("token-2", new MyPreferences(RuntimeEnvironment.getApplication()).getDeviceToken());
    }

    @Test
    public void chatPushShowsNotification() {
        // The chat push also carries sender_id; only the title of the notification posted under
        // the same fixed id is checked.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("app@fcm")
                .addData("type", "chat_message").addData("order_id", "42").addData("sender_id", "7")
                .addData("title", "Vendor").addData("body", "On my way.").build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Vendor", shadowOf(manager).getNotification(10079).extras.getString(Notification.EXTRA_TITLE));
    }
}
