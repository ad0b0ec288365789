package app.listeners;

import android.util.Log;
import android.widget.Toast;

import com.melrano.university.RegistrationActivity;
import support.outline.Outlines;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Registers the user once the token task finishes.
 */
public final class RegistrationTokenListener implements OnCompleteListener<String> {

    public final RegistrationSubmitClickListener submitListener;

    public RegistrationTokenListener(RegistrationSubmitClickListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public final void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            // On failure the user sees a short toast with the code ERR_FBT_FAIL, no registration
            // is sent, and the register button works again.
            Log.w("drl", "getInstanceId failed", task.getException());
            Toast.makeText(submitListener.activity, "Unable to Register ERR_FBT_FAIL", Toast.LENGTH_SHORT).show();
            submitListener.activity.progressDialog.cancel();
            submitListener.activity.btnSignUp.setEnabled(true);
        } else {
            String token = Outlines.newBuilder("").append(task.getResult()).toString();
            RegistrationActivity activity = submitListener.activity;
            // Both reply listeners share the same submit listener.
            activity.authLib.DoRegisterUser(activity.user, token,
                    new RegistrationResponseListener(submitListener), new RegistrationErrorListener(submitListener));
        }
    }
}
