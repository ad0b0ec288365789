/*
 * Receives the Firebase installation ID at splash time. On success the ID is stored in a new
 * Device's fId field and sent as a metadata update through the activity's auth library, with
 * shared stateless reply and failure listeners. If fetching the ID fails, only an error log is
 * written.
 */
package app.listeners;

import android.util.Log;

import com.dorrevo.melrano.authlib.Device;
import com.melrano.university.SplashScreenActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SplashInstallIdListener implements OnCompleteListener<String> {

    public final SplashScreenActivity activity;

    public SplashInstallIdListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
            Device device = new Device();
            device.fId = task.getResult();
            activity.authLib.DoUpdateMetadata(device, SilentJsonResponseListener.INSTANCE, SplashMetadataFailureListener.INSTANCE);
        } else {
            Log.e("drl", "Unable to get Firebase installation ID");
        }
    }
}
