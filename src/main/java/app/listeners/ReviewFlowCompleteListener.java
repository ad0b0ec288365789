package app.listeners;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

/**
 * Shared completion callback of the in-app review flow. The result argument is ignored.
 */
public final class ReviewFlowCompleteListener implements OnCompleteListener<Void> {
    public static final ReviewFlowCompleteListener INSTANCE = new ReviewFlowCompleteListener();

    @Override
    public final void onComplete(Task<Void> result) {
    }
}
