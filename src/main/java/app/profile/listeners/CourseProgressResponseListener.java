/*
 * Handles the course progress response for MyCoursesFragment. A "success" response becomes a map
 * from course id to percentage. That map and fragment.courses are handed to a new
 * CourseProgressAdapter on the courses recycler. A failure clears the searching flag and shows a
 * toast tagged AppLog, and the loading dialog is cancelled on both paths.
 */
package app.profile.listeners;

import android.widget.Toast;

import com.dorrevo.melrano.authlib.CourseProgress;
import com.dorrevo.melrano.authlib.ServerResponse;
import com.melrano.university.fragments.MyCoursesFragment;

import app.course.adapters.CourseProgressAdapter;
import support.outline.Outlines;

import java.util.HashMap;

import org.json.JSONObject;
import com.android.volley.Response;

public final class CourseProgressResponseListener implements Response.Listener<JSONObject> {
    public final MyCoursesFragment fragment;

    public CourseProgressResponseListener(MyCoursesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(JSONObject object) {
        ServerResponse response = ServerResponse.getInstance(object, CourseProgress[].class);
        // Only the "success" branch builds the adapter; any other status closes the loading dialog
        // and shows the server's message.
        if (response.getStatus().equals("success")) {
            CourseProgress[] data = (CourseProgress[]) response.getData();
            // Course id -> completion percentage
            HashMap<String, String> map = new HashMap<>();
            for (CourseProgress progress : data) {
                // Percentages are stored as strings through String.valueOf, so a course with 40
                // becomes the value "40". A repeated course id keeps its last entry, and an empty
                // data array gives an empty map.
                map.put(progress.getCourseId(), String.valueOf(progress.getPercentage()));
            }
            // The chained assignment also keeps the adapter in fragment.coursesAdapter.
            CourseProgressAdapter adapter = fragment.coursesAdapter =
                    new CourseProgressAdapter(fragment.requireActivity().getApplicationContext(), fragment.courses, fragment.requireActivity(), map);
            fragment.coursesRecycler.setAdapter(adapter);
            fragment.loadingDialog.cancel();
        } else {
            fragment.loadingDialog.cancel();
            // Only the failure path resets searching; the success path leaves it unchanged.
            fragment.searching = false;
            Outlines.toastFailure(response, fragment.requireActivity().getApplicationContext(), Toast.LENGTH_SHORT, "AppLog");
        }
    }
}
