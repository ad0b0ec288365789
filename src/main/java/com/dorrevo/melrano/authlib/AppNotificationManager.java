/*
 * Registers a fixed set of notification channels as soon as it is constructed, reading each
 * channel's settings from a row of CHANNELS. Notification channels exist only from Android O, so
 * on earlier versions createChannel does nothing and the constructor only stores the context.
 */
package com.dorrevo.melrano.authlib;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

@Keep
public final class AppNotificationManager {
    public Context ctx;
    /**
     * Each row is {id, name, importance, description}, and the constructor casts by position, so a
     * row in a different order fails with ClassCastException.
     */
    private static final Object[][] CHANNELS = {
        {"default", "Default", NotificationManager.IMPORTANCE_DEFAULT, "Default notification channel"},
        {"app-update", "App Update", NotificationManager.IMPORTANCE_MAX, "Get notified when there is critical update available"},
        {"video-downloads", "Video Downloads", NotificationManager.IMPORTANCE_LOW, "Get notified about video download progress"},
        {"app-offers", "Offers", NotificationManager.IMPORTANCE_DEFAULT, "Get notified about latest offers from Acme Learning"}
    };

    public AppNotificationManager(Context ctx){
        this.ctx = ctx;
        for(Object[] channel: CHANNELS){
            // The importance is stored in the Object array as a boxed Integer and unboxed to int
            // here.
            createChannel((String) channel[0], (String) channel[1], (Integer) channel[2], (String) channel[3]);
        }
    }

    private void createChannel(String id, String name, int importance, String description) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setDescription(description);

            NotificationManager notificationManager =
                    ctx.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
