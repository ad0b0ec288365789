/*
 * Volley error callback for the dialog submit started by
 * CourseDetailsActivity.SubmitClickListener. It closes the activity's progress dialog and the
 * submit dialog, logs the error under the AppLog tag, and shows the error text in a short toast.
 */
package app.listeners;

import android.app.Dialog;
import android.widget.Toast;

import com.melrano.university.CourseDetailsActivity;
import com.android.volley.Response;
import support.outline.Outlines;
import com.android.volley.VolleyError;

public final class CourseDetailsDialogErrorHandler implements Response.ErrorListener {
    public final CourseDetailsActivity.SubmitClickListener listener;
    public final Dialog dialog;

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Both dialogs close first, so the user is not left behind a spinner after the request has
        // failed.
        this.listener.activity.progressDialog.cancel();
        this.dialog.cancel();
        Outlines.appendAndLog(error, new StringBuilder().append("Ohh! That didn't work!"), "AppLog");
        Toast.makeText(this.listener.activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }

    public CourseDetailsDialogErrorHandler(CourseDetailsActivity.SubmitClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }
}
