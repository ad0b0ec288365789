package app.listeners;

import com.melrano.university.CourseDetailsActivity;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

/**
 * Shared success callback. The result argument is ignored.
 */
public final class CourseDetailsSuccessListener implements OnCompleteListener<Void> {
    public static final CourseDetailsSuccessListener instance = new CourseDetailsSuccessListener();

    @Override
    public final void onComplete(Task<Void> result) {
        // the static field is read but its value is not used
        int position = CourseDetailsActivity.initialPosition;
    }
}
