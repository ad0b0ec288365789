package app.listeners;

import android.widget.Toast;

import com.android.volley.Response;
import support.outline.Outlines;
import com.android.volley.VolleyError;

/**
 * Handles a failed registration request.
 */
public final class RegistrationErrorListener implements Response.ErrorListener {

    public final RegistrationSubmitClickListener presenter;

    public RegistrationErrorListener(RegistrationSubmitClickListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Outlines.appendAndLog(error, new StringBuilder().append("Ohh! That didn't work!"), "drl");
        Outlines.toastError(error, presenter.activity.getApplicationContext(), Toast.LENGTH_SHORT);
        // Closes the progress dialog and re-enables the register button so the user can submit
        // again.
        presenter.activity.progressDialog.cancel();
        presenter.activity.btnSignUp.setEnabled(true);
    }
}
