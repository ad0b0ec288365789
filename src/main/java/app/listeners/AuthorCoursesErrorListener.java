/*
 * Handles a failed author-courses request. It passes the activity's loading dialog and a message
 * prefix to Outlines.cancelAndBuild, appends the error text to the builder that call returns, logs
 * the result under tag "drl", then shows an error toast.
 */
package app.listeners;

import android.util.Log;
import android.widget.Toast;

import com.melrano.university.AuthorCoursesActivity;
import com.android.volley.Response;
import support.outline.Outlines;
import com.android.volley.VolleyError;

public final class AuthorCoursesErrorListener implements Response.ErrorListener {

    public final AuthorCoursesActivity activity;

    public AuthorCoursesErrorListener(AuthorCoursesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("drl", Outlines.cancelAndBuild(activity.loadingDialog, "Ohh! That didn't work!").append(error.toString()).toString());
        Outlines.toastError(error, activity.getApplicationContext(), Toast.LENGTH_SHORT);
    }
}
