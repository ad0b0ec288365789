package app.listeners;

import com.melrano.university.CourseDetailsActivity;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

/**
 * Shared completion callback of the in-app review flow. The result argument is ignored.
 */
public final class ReviewFlowCompleteListener implements OnCompleteListener<Void> {
    public static final ReviewFlowCompleteListener instance = new ReviewFlowCompleteListener();

    @Override
    public final void onComplete(Task<Void> result) {
        // the static field is read but its value is not used
        int position = CourseDetailsActivity.initialPosition;
    }
}
