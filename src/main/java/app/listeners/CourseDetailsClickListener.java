package app.listeners;

import android.view.View;

import com.melrano.university.CourseDetailsActivity;

/**
 * Holds no state. Each click is passed to the activity's back-press dispatcher.
 */
public final class CourseDetailsClickListener implements View.OnClickListener {
    public final CourseDetailsActivity activity;

    public CourseDetailsClickListener(CourseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
