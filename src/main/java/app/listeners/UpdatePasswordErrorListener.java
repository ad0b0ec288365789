package app.listeners;

import android.util.Log;
import android.widget.Toast;

import com.melrano.university.UpdatePasswordActivity;

/**
 * Network error on a password change. It logs the error, passes it to d.b.a.a.a_2.A, then closes
 * progress; the password inputs keep their text.
 */
public final class UpdatePasswordErrorListener implements d.b.b.q.a_2 {
    public final UpdatePasswordActivity activity;

    public UpdatePasswordErrorListener(UpdatePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(d.b.b.u error) {
        Log.d("AppLog", "Ohh! That didn't work!" + error.toString());

        d.b.a.a.a_2.A(error, this.activity.getApplicationContext(), Toast.LENGTH_SHORT);

        this.activity.progressDialog.cancel();
    }
}
