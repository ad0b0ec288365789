package app.listeners;

import android.util.Log;

import com.dorrevo.melrano.authlib.Device;
import com.melrano.university.SplashScreenActivity;

/**
 * Handles the installation ID task that the splash screen starts.
 */
public final class SplashInstallIdListener implements d.d.a.c.n.d_2 {

    public final SplashScreenActivity activity;

    public SplashInstallIdListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(d.d.a.c.n.i_2 task) {
        // On failure only a log line is written and no metadata update is sent.
        if (task.o()) {
            Device device = new Device();
            // A value that is not a String throws ClassCastException here.
            device.fId = (String) task.k();
            activity.authLib.DoUpdateMetadata(device, SplashInstallIdMetadataListener.INSTANCE, SplashMetadataFailureListener.INSTANCE);
        } else {
            Log.e("drl", "Unable to get Firebase installation ID");
        }
    }
}
