/*
 * Fills the course resources screen from a reply parsed as one CourseWithContent. On "success" the
 * content is saved through the auth library under the course given at construction. Its resources
 * array then backs a new ResourceAdapter set on the resources view. Any other status shows a
 * failure toast instead. The progress dialog is cancelled after either branch.
 */
package app.listeners;

import android.widget.Toast;

import com.dorrevo.melrano.authlib.Course;
import com.dorrevo.melrano.authlib.CourseWithContent;
import com.dorrevo.melrano.authlib.Resource;
import com.dorrevo.melrano.authlib.ServerResponse;
import com.melrano.university.CourseResourcesActivity;

import org.json.JSONObject;

import app.course.adapters.ResourceAdapter;
import app.helpers.ActivityHelper;
import com.android.volley.Response;
import support.outline.Outlines;

public final class CourseResourcesResponseListener implements Response.Listener<JSONObject> {

    public final CourseResourcesActivity activity;

    /**
     * Course the fetched content is saved under through SetLibCourseWithContent; it comes from the
     * caller, not from the reply.
     */
    public final Course course;

    public CourseResourcesResponseListener(CourseResourcesActivity activity, Course course) {
        this.activity = activity;
        this.course = course;
    }

    @Override
    public final void onResponse(JSONObject json) {
        ServerResponse serverResponse = ServerResponse.getInstance(json, CourseWithContent.class);
        if (serverResponse.getStatus().equals("success")) {
            CourseWithContent data = (CourseWithContent) serverResponse.getData();
            ActivityHelper.createAuthLib(activity.getApplicationContext(), activity).SetLibCourseWithContent(course, data);
            Resource[] resources = data.getResources();
            ResourceAdapter adapter = activity.resourceAdapter = new ResourceAdapter(activity.getApplicationContext(), resources, activity);
            activity.resourcesView.setAdapter(adapter);
        } else {
            Outlines.toastFailure(serverResponse, activity.getApplicationContext(), Toast.LENGTH_SHORT, "drl");
        }
        activity.progressDialog.cancel();
    }
}
