package app.listeners;

import android.view.View;

import com.melrano.university.WriteCommentActivity;

/**
 * Error handler for the comment requests.
 */
public final class WriteCommentErrorListener implements d.b.b.q.a_2 {

    public final WriteCommentActivity activity;

    public WriteCommentErrorListener(WriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(d.b.b.u error) {
        d.b.a.a.a_2.B(error, d.b.a.a.a_2.q(activity.loadingDialog, "Ohh! That didn't work!"), "drl");
        // Hides the reload control so a failed page offers no further loading.
        activity.reloadView.setVisibility(View.GONE);
        d.b.a.a.a_2.A(error, activity.getApplicationContext(), 0);
    }
}
