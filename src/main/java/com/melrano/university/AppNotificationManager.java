package com.melrano.university;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.dorrevo.melrano.authlib.Device;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import com.google.android.gms.tasks.OnCompleteListener;

import app.listeners.HomeMetadataFailureListener;
import app.listeners.MetadataResponseListener;

/**
 * Handles FCM pushes and token refreshes for the app.
 */
public class AppNotificationManager extends FirebaseMessagingService {

    public final static int requestCode = 0;

    // Shows an incoming push message as a notification
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // Data-only messages carry no notification payload and show nothing here.
        if (remoteMessage.getNotification() != null) {
            // getting notification payload details
            RemoteMessage.Notification notification = remoteMessage.getNotification();

            // After building your notification when a user taps it, that notification triggers an intent.
            Intent resultIntent = new Intent(this, LoginActivity.class);
            // Tapping starts LoginActivity as the root of a fresh task, so Back cannot return to
            // screens that were open before.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this PendingIntent fire only once.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, resultIntent, PendingIntent.FLAG_ONE_SHOT);

            // default notification sound
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // if CHANNEL_ID is null then We assign the simple notification channel id i.e 'default'.
            String CHANNEL_ID = notification.getChannelId();
            if (CHANNEL_ID == null) CHANNEL_ID = "default";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // getNotificationPriority() is boxed; the null check avoids unboxing a missing value, and IMPORTANCE_DEFAULT stays
            // the fallback.
            if (notification.getNotificationPriority() != null) {
                importance = notification.getNotificationPriority();
            }

            // NotificationCompat.Builder allows us to set options for the notification such as Icon, Title, Disc, Prority, Ringtone, sound
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.logo_blue)
                    .setContentTitle(notification.getTitle())
                    .setContentText(notification.getBody())
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setPriority(importance)
                    .setAutoCancel(true) // The notification should be removed on click
                    .setSound(soundUri).setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getBody()))
                    .setContentIntent(resultPendingIntent);
            // Every message is posted with id 0, so a new push replaces the one already shown
            // instead of stacking.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // notification is displayed using notificationManager.notify(notification_id (this is an integer that is the ID of the notification), mBuilder.build());
            notificationManager.notify(0, mBuilder.build());
        }
    }

    // used to send the Firebase registration token to our app server
    @Override
    public void onNewToken(String token) {
        // A token that arrives before HomeActivity has set authLib is only logged; it is not sent
        // or retried here.
        if (HomeActivity.authLib == null)
            Log.d("drl", "Authlib is null...Unable to register new FCM token");
        else {
            // Only mt is set, carrying the new token.
            Device device = new Device();
            device.mt = token;
            HomeActivity.authLib.DoUpdateMetadata(device, MetadataResponseListener.INSTANCE, HomeMetadataFailureListener.INSTANCE);
        }
    }

    // fetches the current FCM registration token and hands it to the callback
    public static void fetchToken(OnCompleteListener<String> callback) {
        // The callback gets the resulting task.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(callback);
    }
}
