/*
 * Receives the result of the messaging-token fetch started after a successful login. On failure it
 * only logs a warning. On success it wraps the token in a Device and sends it as metadata through
 * the login activity's authLib; the reply is ignored and errors are logged by
 * MetadataUpdateFailureListener.
 */
package app.listeners;

import android.util.Log;

import com.dorrevo.melrano.authlib.Device;
import support.outline.Outlines;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FcmTokenListener implements OnCompleteListener<String> {

    public final LoginResponseListener loginListener;

    public FcmTokenListener(LoginResponseListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public final void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            Log.w("AppLog", "Failed to get FCM Token", task.getException());
        } else {
            Device device = new Device();
            device.mt = Outlines.newBuilder("").append(task.getResult()).toString();
            this.loginListener.activity.authLib.DoUpdateMetadata(device,
                    EmptyResponseListener.INSTANCE, MetadataUpdateFailureListener.INSTANCE);
        }
    }

}
