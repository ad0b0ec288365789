package app.listeners;

import android.util.Log;

import com.dorrevo.melrano.authlib.Device;

/**
 * Once the task completes, sends the ID it returned as device metadata through the login host's
 * authLib.
 */
public final class FirebaseIdListener implements d.d.a.c.n.d_2 {
    public final LoginResponseListener host;

    @Override
    public final void a(d.d.a.c.n.i_2 task) {
        // On failure only a log line is written and no metadata update is sent.
        if (task.o()) {
            Device device = new Device();
            // The task result must be a String, or this cast throws.
            device.fId = (String) task.k();
            this.host.activity.authLib.DoUpdateMetadata(device, MetadataResponseListener.INSTANCE, MetadataErrorListener.INSTANCE);
        } else {
            Log.e("AppLog", "Unable to get Firebase installation ID");
        }
    }

    public FirebaseIdListener(LoginResponseListener host) {
        this.host = host;
    }
}
