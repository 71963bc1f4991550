/*
 * Turns Firebase Cloud Messaging data payloads into system notifications and keeps the device
 * token in preferences. onMessageReceived reads body, title, type, order_id and sender_id from the
 * data map and picks the screen to open from type. It hands that intent to sendNotification, which
 * wraps it in a PendingIntent, creates the high-importance channel on Android 8.0 and later, and
 * posts the notification under one fixed id. Booking-related types also send an app-wide broadcast
 * carrying the booking id, and onNewToken stores each refreshed token through MyPreferences.
 */
package in.zenvalia.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import in.zenvalia.R;
import in.zenvalia.activity.active_booking.ActiveBooking;
import in.zenvalia.activity.home.Home;
import in.zenvalia.preferences.MyPreferences;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

        @Override
        public void onMessageReceived(@NotNull RemoteMessage remoteMessage) {
            try {
                // Only the data map is read here. Wrapping it in a JSONObject lets has() check
                // each key, so a missing body or title becomes an empty string.
                Map<String, String> params = remoteMessage.getData();
                JSONObject object = new JSONObject(params);
                String body = object.has("body") ? object.getString("body") : "";
                String title = object.has("title") ? object.getString("title") : "";

                Intent intent = null;
                // A message without a type key produces no notification at all.
                if(object.has("type"))
                {
                    String type=object.getString("type");
                    String orderId="";
                    if(object.has("order_id"))
                    {
                        orderId = object.getString("order_id");
                    }

                    String senderId = "";
                    // The first three cases fall through to the vehicle_assigned branch. For
                    // example, a booking_accepted message with order_id 57 opens ActiveBooking
                    // with booking_id 57 and also broadcasts that id, exactly as vehicle_assigned
                    // does.
                    switch (type) {
                        case "final_details_submitted":

                        case "booking_canceled":

                        case "booking_accepted":

                        case "vehicle_assigned":
                            intent = new Intent(this, ActiveBooking.class);
                            intent.putExtra("booking_id", orderId);
                            intent.putExtra("back_handel", true);
                            updateNotificationActiveBooking(orderId);
                            break;

                        // Chat messages open Home with the order id under orderId and the sender
                        // under customerId; without sender_id the customer id stays empty.
                        case "chat_message":
                            if (object.has("sender_id"))
                                senderId = object.getString("sender_id");
                            intent = new Intent(this, Home.class);
                            intent.putExtra("orderId",orderId);
                            intent.putExtra("customerId",senderId);
                            intent.putExtra("back_handel", true);
                            break;
                        // Any other type opens Home with no extras.
                        default:
                            intent = new Intent(this, Home.class);
                            break;
                    }
                    sendNotification(intent, body, title);
                }

            } catch (Exception e) {
            // Any failure while reading the payload is only logged, and the message is dropped
            // without a notification.
            e.printStackTrace();
        }

        }

        @Override
        public void onNewToken(@NotNull String token) {
            super.onNewToken(token);
            sendRegistrationToServer(token);
        }

        /**
         * Stores the new token in the preferences.
         */
        private void sendRegistrationToServer(String token) {
            MyPreferences sp = new MyPreferences(getApplicationContext());
            sp.setDeviceToken(token);
        }

        /**
         * Create and show a simple notification containing the received FCM message.
         *
         * @param messageBody FCM message body received.
         */
        private void sendNotification(Intent intent, String messageBody, String title) {

            // Every notification uses request code 1, and FLAG_UPDATE_CURRENT rewrites the extras
            // of an existing matching PendingIntent, so the newest message's extras win.
            PendingIntent pi = PendingIntent.getActivity(this, 1, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            String appName = getResources().getString(R.string.app_name);
            // A null or empty title falls back to the app name, so a payload with only a body
            // still shows a heading.
            String messageTitle = (title == null || title.isEmpty()) ? appName : title;

            // The channel id is the app name string, so changing that string registers a separate
            // channel instead of reusing the old one.
            String NOTIFICATION_CHANNEL_ID = getString(R.string.app_name);

            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                            .setSmallIcon(getNotificationIcon())
                            .setContentTitle(messageTitle)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                            .setContentText(messageBody)
                            .setDefaults(Notification.DEFAULT_SOUND)
                            .setColor(Color.parseColor("#42cea5"))
                            .setAutoCancel(true)
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setSound(notificationSound)
                            .setChannelId(NOTIFICATION_CHANNEL_ID)
                            .setContentIntent(pi);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // notification channel for Oreo and above
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
                CharSequence name = getApplicationContext().getString(R.string.app_name);//Any name for the channel on Settings
                String description = "User Notifications"; // Any description for this channel

                // On Android 8.0 and later the channel's sound and importance take over from the
                // builder's setSound, setDefaults and setPriority; this channel plays the default
                // notification tone with alarm usage.
                AudioAttributes att = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build();

                notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setDescription(description);
                notificationChannel.enableLights(true);
                notificationChannel.setSound(notificationSound, att);
                // Creating a channel that already exists does not change its sound or importance,
                // so edits here reach only installs where the channel is not yet registered.
                notificationManager.createNotificationChannel(notificationChannel);

            }

            // A fixed id means each new notification replaces the previous one instead of stacking
            // beside it.
            notificationManager.notify(10079, notificationBuilder.build());
        }

        /**
         * Sends an implicit broadcast with the booking id so any receiver registered for this
         * action can react; a failure is only logged.
         */
        private void updateNotificationActiveBooking(String order_id) {
            try {
                Intent intent = new Intent("in.zenvalia.android.action.broadcast.notification_count");
                intent.putExtra("booking_id", order_id);
                sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns the same drawable on every API level.
         */
        private int getNotificationIcon() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            }

            return R.drawable.notifications_blue;
        }

    }
