/*
 * Volley error callback for loading course details, which also logs the error under the AppLog tag
 * and reports it through Outlines.toastError.
 */
package app.listeners;

import android.util.Log;
import android.widget.Toast;

import com.melrano.university.CourseDetailsActivity;
import com.android.volley.Response;
import support.outline.Outlines;
import com.android.volley.VolleyError;

/**
 * On failure, closes the progress dialog and re-enables writeReviewView so the user can retry.
 */
public final class CourseDetailsLoadErrorHandler implements Response.ErrorListener {
    public final CourseDetailsActivity activity;

    public CourseDetailsLoadErrorHandler(CourseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.activity.progressDialog.cancel();
        this.activity.writeReviewView.setEnabled(true);
        Log.d("AppLog", "Ohh! That didn't work!" + error.toString());
        // The application context is used for the toast, so it does not depend on the activity's
        // own window.
        Outlines.toastError(error, this.activity.getApplicationContext(), Toast.LENGTH_SHORT);
    }
}
