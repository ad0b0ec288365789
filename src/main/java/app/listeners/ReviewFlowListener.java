/*
 * Receives the result of a request for in-app review info on the course screen. If the request
 * succeeded, it launches the review flow over that activity and hands its completion to a shared
 * listener on the main thread. A failed request ends without any visible effect.
 */
package app.listeners;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;
import com.melrano.university.CourseDetailsActivity;

public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final CourseDetailsActivity activity;
    public final ReviewManager reviewManager;

    public ReviewFlowListener(CourseDetailsActivity activity,
                              ReviewManager reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        // Nothing is shown unless task.isSuccessful() returns true.
        if (task.isSuccessful()) {
            ReviewInfo info = task.getResult();
            // Launch the in-app review dialog
            Task<Void> flowTask = reviewManager.launchReviewFlow(activity, info);
            // The completion callback is posted on the main thread, so the shared listener can
            // touch the UI.
            flowTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, ReviewFlowCompleteListener.INSTANCE);
        }
    }
}
