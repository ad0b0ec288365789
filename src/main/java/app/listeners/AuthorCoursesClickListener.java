package app.listeners;

import android.view.View;

import com.melrano.university.AuthorCoursesActivity;

/**
 * Click handler for the author courses screen; it hands off to the activity's back-press dispatcher.
 */
public final class AuthorCoursesClickListener implements View.OnClickListener {

    public final AuthorCoursesActivity activity;

    public AuthorCoursesClickListener(AuthorCoursesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
