/*
 * Launches CourseDetailsActivity for a CourseProgressAdapter row, in the same way as the
 * horizontal list's listener: the course at the stored position is sent with its id, currency and
 * price.
 */
package app.course.adapters;

import android.content.Intent;
import android.view.View;

import com.dorrevo.melrano.authlib.Course;
import com.melrano.university.CourseDetailsActivity;

public final class CourseListItemClickListener implements View.OnClickListener {
    public final CourseProgressAdapter adapter;
    public final int position;

    public CourseListItemClickListener(CourseProgressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View view) {
        // The position comes from the listener, not from the clicked view, so the course is looked
        // up by that index in adapter.courses when the click happens.
        int i = this.position;
        Course course = adapter.courses.get(i);
        Intent intent = new Intent(view.getContext(), CourseDetailsActivity.class);
        intent.putExtra("id", course.getId());
        intent.putExtra("currency", String.valueOf(this.adapter.authLib.GetLibUser().getPaymentInfo().getDefaultCurrency()));
        intent.putExtra("price", String.valueOf(this.adapter.authLib.GetCoursePrice(this.adapter.courses.get(i))));
        view.getContext().startActivity(intent);
    }
}
