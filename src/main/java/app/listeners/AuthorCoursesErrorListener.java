package app.listeners;

import android.util.Log;

import com.melrano.university.AuthorCoursesActivity;

/**
 * Error handler for the author courses request.
 */
public final class AuthorCoursesErrorListener implements d.b.b.q.a_2 {

    public final AuthorCoursesActivity activity;

    public AuthorCoursesErrorListener(AuthorCoursesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(d.b.b.u error) {
        // The error text is appended to the log line under the "drl" tag before the error is
        // passed on.
        Log.d("drl", d.b.a.a.a_2.q(activity.loadingDialog, "Ohh! That didn't work!").append(error.toString()).toString());
        d.b.a.a.a_2.A(error, activity.getApplicationContext(), 0);
    }
}
