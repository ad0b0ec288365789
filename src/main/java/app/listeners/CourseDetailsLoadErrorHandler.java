package app.listeners;

import android.util.Log;

import com.melrano.university.CourseDetailsActivity;

/**
 * On failure, closes the progress dialog and re-enables actionButton so the user can retry.
 */
public final class CourseDetailsLoadErrorHandler implements d.b.b.q.a_2 {
    public final CourseDetailsActivity activity;

    public CourseDetailsLoadErrorHandler(CourseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(d.b.b.u error) {
        this.activity.progressDialog.cancel();
        this.activity.actionButton.setEnabled(true);
        Log.d("AppLog", "Ohh! That didn't work!" + error.toString());
        d.b.a.a.a_2.A(error, this.activity.getApplicationContext(), 0);
    }
}
