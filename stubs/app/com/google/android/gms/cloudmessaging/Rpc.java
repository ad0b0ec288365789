// Stand-in for Play services' cloud-messaging part: the device's push endpoint, keeping this install's topic subscriptions.
package com.google.android.gms.cloudmessaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * firebase-messaging sends its topic requests here: "gcm.topic" names the topic ("/topics/name"),
 * "sender" carries the push token that stubs.app.DeviceTokenRegistrar issued, "delete" marks an
 * unsubscribe. The topics are kept per token in the app's preferences; a done request is answered
 * with the token as "registration_id". Tokens themselves come from DeviceTokenRegistrar, not here.
 */
public class Rpc {
    private final Context context;

    public Rpc(Context context) {
        this.context = context;
    }

    public synchronized Task<Bundle> send(Bundle request) {
        String topic = request.getString("gcm.topic");
        String token = request.getString("sender");
        if (topic == null || token == null) {
            return Tasks.forException(new IOException("MISSING_INSTANCEID_SERVICE"));
        }
        SharedPreferences topics = context.getSharedPreferences("device_push_topics", Context.MODE_PRIVATE);
        Set<String> subscribed = new HashSet<>(topics.getStringSet(token, new HashSet<>()));
        if (request.getString("delete") != null) {
            subscribed.remove(topic);
        } else {
            subscribed.add(topic);
        }
        topics.edit().putStringSet(token, subscribed).commit();
        Bundle reply = new Bundle();
        reply.putString("registration_id", token);
        return Tasks.forResult(reply);
    }
}
