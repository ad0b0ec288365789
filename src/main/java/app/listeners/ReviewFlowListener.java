package app.listeners;

import android.content.Intent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.melrano.university.CourseDetailsActivity;

import java.util.concurrent.Executor;

public final class ReviewFlowListener implements d.d.a.e.a.i.a_2 {
    public final CourseDetailsActivity activity;
    public final d.d.a.e.a.g.c_2 reviewHelper;

    public ReviewFlowListener(CourseDetailsActivity activity,
                              d.d.a.e.a.g.c_2 reviewHelper) {
        this.activity = activity;
        this.reviewHelper = reviewHelper;
    }

    @Override
    public final void a(d.d.a.e.a.i.r task) {
        // Nothing is shown unless task.g() returns true.
        if (task.g()) {
            ReviewInfo info = (ReviewInfo) task.f();
            // Launch the in-app review dialog
            Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", info.a());
            // The decor view's current system UI visibility is passed along as window_flags.
            intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
            // One source is shared: the receiver in the intent is built from it, and flowTask
            // below is its task.
            d.d.a.e.a.i.n completionSource = new d.d.a.e.a.i.n<>();
            intent.putExtra("result_receiver", new d.d.a.e.a.g.b_2(reviewHelper.b, completionSource));
            activity.startActivity(intent);
            d.d.a.e.a.i.r flowTask = completionSource.a;
            ReviewCompleteListener listener = ReviewCompleteListener.INSTANCE;
            Executor executor = d.d.a.e.a.i.e_2.a;
            // The completion listener is added before e() is called on the task.
            flowTask.b.a(new d.d.a.e.a.i.g_2<>(executor, listener));
            flowTask.e();
        }
    }
}
