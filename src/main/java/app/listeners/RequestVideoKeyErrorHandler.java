/*
 * Volley error callback for the video key request. It logs the error, closes the loading dialog,
 * finishes the activity, and shows the error in a toast.
 */
package app.listeners;

import android.util.Log;
import android.widget.Toast;

import com.melrano.university.RequestVideoKeyActivity;
import com.android.volley.Response;
import support.outline.Outlines;
import com.android.volley.VolleyError;

public final class RequestVideoKeyErrorHandler implements Response.ErrorListener {
    public final RequestVideoKeyActivity activity;

    public RequestVideoKeyErrorHandler(RequestVideoKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("AppLog", "Ohh! That didn't work!" + error.toString());
        this.activity.loadingDialog.cancel();
        this.activity.finish();
        // The application context is used for the toast because the activity has already been
        // asked to finish.
        Outlines.toastError(error, this.activity.getApplicationContext(), Toast.LENGTH_SHORT);
    }
}
