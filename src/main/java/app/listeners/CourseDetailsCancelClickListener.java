/*
 * Click handler that shows a short "Canceled" toast and then cancels the dialog it was built with.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.melrano.university.CourseDetailsActivity;

public final class CourseDetailsCancelClickListener implements View.OnClickListener {
    public final CourseDetailsActivity activity;
    public final Dialog dialog;

    public CourseDetailsCancelClickListener(CourseDetailsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Toast.makeText(this.activity, "Canceled", Toast.LENGTH_SHORT).show();
        // cancel() also runs any cancel listener set on the dialog before dismissing it.
        this.dialog.cancel();
    }
}
