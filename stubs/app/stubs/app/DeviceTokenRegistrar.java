// Stand-in for the device's Play-services token service: issues this install's FCM registration token.
package stubs.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registered through the manifest's ComponentDiscoveryService; firebase-messaging takes its token
 * from this component. The token is random, kept in the app's preferences, and replaced after
 * deleteToken; each new token is handed to the listeners, as the device service reports a refresh.
 */
public class DeviceTokenRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                .add(Dependency.required(FirebaseApp.class))
                .factory(c -> new TokenService(c.get(FirebaseApp.class).getApplicationContext()))
                .build());
    }

    static final class TokenService implements FirebaseInstanceIdInternal {
        private static final String TOKEN = "token";
        private final SharedPreferences prefs;
        private final List<NewTokenListener> listeners = new CopyOnWriteArrayList<>();

        TokenService(Context context) {
            prefs = context.getSharedPreferences("device_push_token", Context.MODE_PRIVATE);
        }

        @Override
        public String getId() {
            // The Play-services instance ID service returns an ID here, but this stub throws for
            // any caller.
            throw new UnsupportedOperationException("not used by firebase-messaging");
        }

        @Override
        public synchronized String getToken() {
            String token = prefs.getString(TOKEN, null);
            if (token == null) {
                byte[] bytes = new byte[48];
                new SecureRandom().nextBytes(bytes);
                // The token is 48 random bytes made on the device, not one issued by FCM's
                // servers, so those servers do not know it.
                token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                prefs.edit().putString(TOKEN, token).commit();
                for (NewTokenListener listener : listeners) {
                    listener.onNewToken(token);
                }
            }
            return token;
        }

        @Override
        public Task<String> getTokenTask() {
            return Tasks.forResult(getToken());
        }

        @Override
        public synchronized void deleteToken(String senderId, String scope) {
            // senderId and scope are ignored. The one stored token is dropped without telling
            // listeners, and the next getToken makes a new one.
            prefs.edit().remove(TOKEN).commit();
        }

        @Override
        public void addNewTokenListener(NewTokenListener listener) {
            listeners.add(listener);
        }
    }
}
