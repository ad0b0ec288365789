package app.listeners;

import android.view.View;

import com.melrano.university.CourseResourcesActivity;

/**
 * Click handler for the course resources screen; it hands off to the activity's back-press dispatcher.
 */
public final class CourseResourcesClickListener implements View.OnClickListener {

    public final CourseResourcesActivity activity;

    public CourseResourcesClickListener(CourseResourcesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
