/*
 * Volley success callback for the same dialog submit. It wraps the JSON reply in a ServerResponse
 * and branches on its status.
 */
package app.listeners;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import com.dorrevo.melrano.authlib.ServerResponse;
import com.melrano.university.CourseDetailsActivity;

import org.json.JSONObject;
import com.android.volley.Response;

public final class CourseDetailsDialogResponseHandler implements Response.Listener<JSONObject> {
    public final CourseDetailsActivity.SubmitClickListener listener;
    public final Dialog dialog;

    @Override
    public final void onResponse(JSONObject response) {
        // No data class is given because only the status and message are read here.
        ServerResponse serverResponse = ServerResponse.getInstance(response, null);
        // Only the exact string "success" counts; any other value, including a different letter
        // case, goes to the else branch, which toasts and logs the server message.
        if (serverResponse.getStatus().equals("success")) {
            this.listener.activity.progressDialog.cancel();
            this.dialog.cancel();
        } else {
            Toast.makeText(this.listener.activity.getApplicationContext(), serverResponse.getMessage(), Toast.LENGTH_SHORT).show();
            Log.d("AppLog", serverResponse.getMessage());
            // Both branches close both dialogs, so the screen returns to the activity either way;
            // only the order of the two cancels differs.
            this.dialog.cancel();
            this.listener.activity.progressDialog.cancel();
        }
    }

    public CourseDetailsDialogResponseHandler(CourseDetailsActivity.SubmitClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }
}
