/*
 * Receives the FCM token fetched at splash time. On success the token is set as the mt field of a
 * new Device and sent as a metadata update through the auth library, with shared stateless
 * listeners for the reply and the error. A failed fetch is only logged as a warning, and nothing
 * is sent.
 */
package app.listeners;

import android.util.Log;

import com.dorrevo.melrano.authlib.Device;
import com.melrano.university.SplashScreenActivity;
import support.outline.Outlines;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SplashFcmTokenListener implements OnCompleteListener<String> {

    public final SplashScreenActivity activity;

    public SplashFcmTokenListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            Log.w("drl", "Failed to get FCM Token", task.getException());
        } else {
            Device metadata = new Device();
            metadata.mt = Outlines.newBuilder("").append(task.getResult()).toString();
            activity.authLib.DoUpdateMetadata(metadata, EmptyJsonResponseListener.INSTANCE, SplashMetadataErrorListener.INSTANCE);
        }
    }
}
