/*
 * Handles the reply to posting a comment. The reply's message is always shown as a toast, the
 * loading dialog is cancelled and the activity's auth library is replaced by a new one. Only on
 * "success" is the input box cleared and the screen reloaded. The reload finishes the activity and
 * restarts its own intent, with overridePendingTransition(0, 0) on both sides to suppress the
 * transition animation.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.dorrevo.melrano.authlib.ServerResponse;
import com.melrano.university.WriteCommentActivity;

import org.json.JSONObject;
import app.helpers.ActivityHelper;
import com.android.volley.Response;

public final class WriteCommentPostListener implements Response.Listener<JSONObject> {

    public final WriteCommentActivity activity;

    public WriteCommentPostListener(WriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject json) {
        ServerResponse serverResponse = ServerResponse.getInstance(json, null);
        activity.authLib = ActivityHelper.createAuthLib(activity.getApplicationContext(), activity);
        Toast.makeText(activity.getApplicationContext(), serverResponse.getMessage(), Toast.LENGTH_SHORT).show();
        activity.loadingDialog.cancel();
        // A refused comment stays in the box so the user can change it
        if (!serverResponse.getStatus().equals("success")) return;
        activity.feedbackInput.setText("");
        // Refreshing the page
        Intent intent = activity.getIntent();
        activity.overridePendingTransition(0, 0);
        activity.finish();
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
