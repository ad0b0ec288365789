/*
 * Handles a failed request from the comment screen. The loading dialog and a message prefix go to
 * Outlines.cancelAndBuild, and the error is logged under tag "drl". The reload view is then hidden
 * and an error toast is shown.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.melrano.university.WriteCommentActivity;
import com.android.volley.Response;
import support.outline.Outlines;
import com.android.volley.VolleyError;

public final class WriteCommentErrorListener implements Response.ErrorListener {

    public final WriteCommentActivity activity;

    public WriteCommentErrorListener(WriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Outlines.appendAndLog(error, Outlines.cancelAndBuild(activity.loadingDialog, "Ohh! That didn't work!"), "drl");
        activity.reloadView.setVisibility(View.GONE);
        Outlines.toastError(error, activity.getApplicationContext(), Toast.LENGTH_SHORT);
    }
}
