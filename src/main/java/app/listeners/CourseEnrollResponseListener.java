/*
 * Handles the server's reply to an enrollment request from the course screen. Whatever the status,
 * it cancels the progress dialog, re-enables the write-review view and shows the server's message.
 */
package app.listeners;

import android.widget.Toast;

import com.dorrevo.melrano.authlib.ServerResponse;
import com.melrano.university.CourseDetailsActivity;

import org.json.JSONObject;
import com.android.volley.Response;

public final class CourseEnrollResponseListener implements
        Response.Listener<JSONObject> {
    public final CourseDetailsActivity activity;

    public CourseEnrollResponseListener(CourseDetailsActivity
                                                activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject object) {
        ServerResponse response = ServerResponse.getInstance(object, null);
        // The two branches run the same two steps, only in a different order.
        if (response.getStatus().equals("success")) {
            activity.progressDialog.cancel();
            activity.writeReviewView.setEnabled(true);
        } else {
            activity.writeReviewView.setEnabled(true);
            activity.progressDialog.cancel();
        }
        // The server message is toasted for success and failure alike.
        Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
