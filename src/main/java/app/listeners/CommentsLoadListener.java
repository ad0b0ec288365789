/*
 * Loads a page of comments into the comment screen. The reply is parsed into Comment[] and added
 * to the activity's comments list, and the recycler gets a new ReviewListAdapter over the full
 * list. The reload view stays visible only when the page held at least 10 comments. On any other
 * status the reload view is hidden and a failure toast is shown. The loading dialog is cancelled
 * in both cases.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dorrevo.melrano.authlib.Comment;
import com.dorrevo.melrano.authlib.ServerResponse;
import com.melrano.university.WriteCommentActivity;

import java.util.Collections;

import org.json.JSONObject;

import app.course.adapters.ReviewListAdapter;
import com.android.volley.Response;
import support.outline.Outlines;

public final class CommentsLoadListener implements Response.Listener<JSONObject> {

    public final WriteCommentActivity activity;

    public CommentsLoadListener(WriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject json) {
        ServerResponse serverResponse = ServerResponse.getInstance(json, Comment[].class);
        if (serverResponse.getStatus().equals("success")) {
            activity.reloadView.setVisibility(View.VISIBLE);
            Comment[] fetchedComments = (Comment[]) serverResponse.getData();
            Collections.addAll(activity.comments, fetchedComments);
            Log.d("drl", "Comment Length:" + fetchedComments.length);
            // For example, a page of 7 comments hides the reload view, while a page of exactly 10
            // leaves it visible.
            if (fetchedComments.length < 10) {
                activity.reloadView.setVisibility(View.GONE);
            }
            ReviewListAdapter adapter = activity.commentAdapter = new ReviewListAdapter(activity.getApplicationContext(), activity.comments);
            activity.commentsRecycler.setAdapter(adapter);
        } else {
            activity.reloadView.setVisibility(View.GONE);
            Outlines.toastFailure(serverResponse, activity.getApplicationContext(), Toast.LENGTH_SHORT, "drl");
        }
        activity.loadingDialog.cancel();
    }
}
