/*
 * Turns a course-list reply for the author screen into the list on screen. The JSON is parsed into
 * Course[] through ServerResponse. On "success" the batch is cached through the auth library,
 * added to the activity's courses list and shown through a new CourseListAdapter. Any other status
 * shows a failure toast instead. The loading dialog is cancelled after either branch.
 */
package app.listeners;

import android.widget.Toast;

import com.dorrevo.melrano.authlib.Author;
import com.dorrevo.melrano.authlib.Course;
import com.dorrevo.melrano.authlib.ServerResponse;
import com.melrano.university.AuthorCoursesActivity;

import java.util.Collections;

import org.json.JSONObject;

import app.course.adapters.CourseListAdapter;
import app.helpers.ActivityHelper;
import com.android.volley.Response;
import support.outline.Outlines;

public final class AuthorCoursesResponseListener implements Response.Listener<JSONObject> {

    public final AuthorCoursesActivity activity;

    public AuthorCoursesResponseListener(AuthorCoursesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject json) {
        ServerResponse serverResponse = ServerResponse.getInstance(json, Course[].class);
        if (serverResponse.getStatus().equals("success")) {
            Course[] data = (Course[]) serverResponse.getData();
            // data[0] supplies the author name for the whole batch; an empty batch caches nothing.
            if (data.length > 0) ActivityHelper.createAuthLib(activity.getApplicationContext(), activity)
                    .SetLibAuthorCourses(new Author(data[0].getAuthor().getName()), data);
            // Courses are appended, so items from earlier replies stay in activity.courses, and
            // the new adapter covers the whole list rather than just this batch.
            Collections.addAll(activity.courses, data);
            CourseListAdapter adapter = activity.courseAdapter = new CourseListAdapter(activity.getApplicationContext(), activity.courses, activity);
            activity.coursesView.setAdapter(adapter);
        } else {
            Outlines.toastFailure(serverResponse, activity.getApplicationContext(), Toast.LENGTH_SHORT, "drl");
        }
        activity.loadingDialog.cancel();
    }
}
