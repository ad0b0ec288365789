package app.listeners;

import android.util.Log;
import android.widget.Toast;

import com.melrano.university.UpdatePasswordActivity;
import com.android.volley.Response;
import support.outline.Outlines;
import com.android.volley.VolleyError;

/**
 * Network error on a password change. It logs the error, passes it to Outlines.toastError, then closes
 * progress; the password inputs keep their text.
 */
public final class UpdatePasswordErrorListener implements Response.ErrorListener {
    public final UpdatePasswordActivity activity;

    public UpdatePasswordErrorListener(UpdatePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("AppLog", "Ohh! That didn't work!" + error.toString());

        Outlines.toastError(error, this.activity.getApplicationContext(), Toast.LENGTH_SHORT);

        this.activity.progressDialog.cancel();
    }
}
