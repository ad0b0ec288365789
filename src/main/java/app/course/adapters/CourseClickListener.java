/*
 * Opens CourseDetailsActivity for one row of CourseListAdapter, passing only the course id as the
 * "id" extra; the course is looked up by the stored index when the click happens, not when the row
 * was bound.
 */
package app.course.adapters;

import android.content.Intent;
import android.view.View;

import com.dorrevo.melrano.authlib.Course;
import com.melrano.university.CourseDetailsActivity;

public class CourseClickListener implements View.OnClickListener {

    public final CourseListAdapter adapter;
    public final int position;

    public CourseClickListener(CourseListAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Course course = adapter.courses.get(position);
        Intent intent = new Intent(view.getContext(), CourseDetailsActivity.class);
        intent.putExtra("id", course.getId());
        view.getContext().startActivity(intent);
    }
}
