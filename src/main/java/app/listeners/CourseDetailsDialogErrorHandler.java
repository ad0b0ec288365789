package app.listeners;

import android.app.Dialog;
import android.widget.Toast;

import com.melrano.university.CourseDetailsActivity;

/**
 * Network-failure path for the course-details dialog. Both the progress dialog and the dialog are
 * closed before reporting.
 */
public final class CourseDetailsDialogErrorHandler implements d.b.b.q.a_2 {
    public final CourseDetailsActivity.SubmitClickListener listener;
    public final Dialog dialog;

    @Override
    public final void b(d.b.b.u error) {
        this.listener.activity.progressDialog.cancel();
        this.dialog.cancel();
        d.b.a.a.a_2.B(error, new StringBuilder().append("Ohh! That didn't work!"), "AppLog");
        // Shows the raw error text, not a server message.
        Toast.makeText(this.listener.activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }

    public CourseDetailsDialogErrorHandler(CourseDetailsActivity.SubmitClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }
}
