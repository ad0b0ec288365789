/*
 * Completion callback for a task that yields a String ID; a failed task is only logged.
 */
package app.listeners;

import android.util.Log;

import com.dorrevo.melrano.authlib.Device;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Once the task completes, sends the ID it returned as device metadata through the login listener's
 * authLib.
 */
public final class FirebaseIdListener implements OnCompleteListener<String> {
    public final LoginResponseListener loginListener;

    @Override
    public final void onComplete(Task<String> task) {
        // getResult throws on a failed task, so the result is read only after the success check.
        if (task.isSuccessful()) {
            Device device = new Device();
            // Only fId is set on the new Device, and the shared singleton listeners receive the
            // server's reply.
            device.fId = task.getResult();
            this.loginListener.activity.authLib.DoUpdateMetadata(device, MetadataResponseListener.INSTANCE, MetadataErrorListener.INSTANCE);
        } else {
            Log.e("AppLog", "Unable to get Firebase installation ID");
        }
    }

    public FirebaseIdListener(LoginResponseListener loginListener) {
        this.loginListener = loginListener;
    }
}
