package app.listeners;

import android.util.Log;

import com.dorrevo.melrano.authlib.Device;
import com.melrano.university.SplashScreenActivity;

/**
 * Sends the messaging token as device metadata during splash.
 */
public final class SplashFcmTokenListener implements d.d.a.c.n.d_2 {

    public final SplashScreenActivity activity;

    public SplashFcmTokenListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(d.d.a.c.n.i_2 task) {
        // On failure only a warning is logged and no metadata update is sent.
        if (!task.o()) {
            Log.w("drl", "Failed to get FCM Token", task.j());
        } else {
            Device metadata = new Device();
            // The value is cast to String, so any other type throws ClassCastException.
            metadata.mt = d.b.a.a.a_2.r("").append((String) task.k()).toString();
            activity.authLib.DoUpdateMetadata(metadata, SplashFcmMetadataListener.INSTANCE, SplashMetadataErrorListener.INSTANCE);
        }
    }
}
