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

    public final RegistrationSubmitClickListener presenter;

    public RegistrationTokenListener(RegistrationSubmitClickListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            // On failure the user sees a short toast with the code ERR_FBT_FAIL, no registration
            // is sent, and the register button works again.
            Log.w("drl", "getInstanceId failed", task.getException());
            Toast.makeText(presenter.activity, "Unable to Register ERR_FBT_FAIL", Toast.LENGTH_SHORT).show();
            presenter.activity.progressDialog.cancel();
            presenter.activity.btnSignUp.setEnabled(true);
        } else {
            String token = Outlines.newBuilder("").append(task.getResult()).toString();
            RegistrationActivity activity = presenter.activity;
            // Both reply listeners share the same presenter.
            activity.authLib.DoRegisterUser(activity.user, token,
                    new RegistrationResponseListener(presenter), new RegistrationErrorListener(presenter));
        }
    }
}
