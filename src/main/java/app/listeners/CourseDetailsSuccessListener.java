package app.listeners;

import com.melrano.university.CourseDetailsActivity;

/**
 * Shared success callback. The result argument is ignored.
 */
public final class CourseDetailsSuccessListener implements d.d.a.e.a.i.a_2 {
    public static final CourseDetailsSuccessListener instance = new CourseDetailsSuccessListener();

    @Override
    public final void a(d.d.a.e.a.i.r result) {
        // the static field is read but its value is not used
        int position = CourseDetailsActivity.initialPosition;
    }
}
