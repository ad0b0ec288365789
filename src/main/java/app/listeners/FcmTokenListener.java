package app.listeners;

import android.util.Log;

import com.dorrevo.melrano.authlib.Device;

/**
 * After login, sends the FCM token to the server as device metadata. A failed task is only logged,
 * and no retry is made.
 */
public final class FcmTokenListener implements d.d.a.c.n.d_2 {

    public final LoginResponseListener loginListener;

    public FcmTokenListener(LoginResponseListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public final void a(d.d.a.c.n.i_2 task) {
        if (!task.o()) {
            Log.w("AppLog", "Failed to get FCM Token", task.j());
        } else {
            Device device = new Device();
            device.mt = d.b.a.a.a_2.r("").append((String) task.k()).toString();
            this.loginListener.activity.authLib.DoUpdateMetadata(device,
                    MetadataUpdateResponseListener.instance, MetadataUpdateFailureListener.instance);
        }
    }

}
