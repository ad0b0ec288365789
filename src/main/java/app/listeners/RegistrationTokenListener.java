package app.listeners;

import android.util.Log;
import android.widget.Toast;

import com.melrano.university.RegistrationActivity;

/**
 * Registers the user once the token task finishes.
 */
public final class RegistrationTokenListener implements d.d.a.c.n.d_2 {

    public final RegistrationSubmitClickListener presenter;

    public RegistrationTokenListener(RegistrationSubmitClickListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void a(d.d.a.c.n.i_2 task) {
        if (!task.o()) {
            // On failure the user sees a short toast with the code ERR_FBT_FAIL and no
            // registration is sent.
            Log.w("drl", "getInstanceId failed", task.j());
            Toast.makeText(presenter.activity, "Unable to Register ERR_FBT_FAIL", Toast.LENGTH_SHORT).show();
        } else {
            String token = d.b.a.a.a_2.r("").append((String) task.k()).toString();
            RegistrationActivity activity = presenter.activity;
            // Both reply listeners share the same presenter.
            activity.authLib.DoRegisterUser(activity.user, token,
                    new RegistrationResponseListener(presenter), new RegistrationErrorListener(presenter));
        }
    }
}
