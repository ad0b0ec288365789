/*
 * Volley success callback that fills the course details screen once the course content has loaded.
 * The reply is parsed as a CourseWithContent, stored on the activity, and registered with a newly
 * created AuthLib. The author, rating, price, texts, currency and header image are then written
 * into the activity's views. The sections are appended to the activity's list and shown through
 * one of two adapters, depending on whether the course was bought. On a non-success status only a
 * failure toast appears, and in both cases the progress dialog closes at the end.
 */
package app.listeners;

import android.widget.Toast;

import app.course.adapters.SectionAdapter;
import app.course.adapters.SectionListAdapter;

import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.Course;
import com.dorrevo.melrano.authlib.CourseWithContent;
import com.dorrevo.melrano.authlib.Section;
import com.dorrevo.melrano.authlib.ServerResponse;
import com.melrano.university.CourseDetailsActivity;
import com.melrano.university.R;

import java.util.Collections;

import org.json.JSONObject;
import app.helpers.ActivityHelper;
import com.android.volley.Response;
import support.outline.Outlines;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class CourseDetailsLoadResponseHandler implements Response.Listener<JSONObject> {
    public final CourseDetailsActivity activity;
    public final Course course;

    public CourseDetailsLoadResponseHandler(CourseDetailsActivity activity, Course course) {
        this.activity = activity;
        this.course = course;
    }

    @Override
    public final void onResponse(JSONObject response) {
        CourseDetailsActivity activity = this.activity;
        // The class argument names the type expected for the data, which is cast to
        // CourseWithContent below.
        ServerResponse serverResponse = ServerResponse.getInstance(response, CourseWithContent.class);
        if (serverResponse.getStatus().equals("success")) {
            activity.courseWithContent = (CourseWithContent) serverResponse.getData();
            AuthLib lib = ActivityHelper.createAuthLib(activity.getApplicationContext(), activity);
            // The same lib instance that receives the summary course and the loaded content is
            // then used for the price and for the user's default currency.
            lib.SetLibCourseWithContent(this.course, activity.courseWithContent);
            activity.authorName.setText(String.format("  %s", activity.courseWithContent.getAuthor().getName()));
            activity.courseListRatingBar.setRating(activity.courseWithContent.getRatingStar());
            activity.price.setText(String.valueOf(lib.GetCoursePrice(activity.courseWithContent)));
            activity.description.setText(activity.courseWithContent.getFullDescription());
            activity.whatYouLearn.setText(activity.courseWithContent.getLearningTakeaway());
            activity.requirement.setText(activity.courseWithContent.getRequirements());
            activity.courseTitle.setText(activity.courseWithContent.getTitle());
            activity.courseDescription.setText(activity.courseWithContent.getShortDescription());
            activity.currency.setText(lib.GetLibUser().getPaymentInfo().defaultCurrency.currency);
            Section[] content = activity.courseWithContent.getContent();
            // Display metrics are refreshed so the image fits the current width; on a
            // 1080-pixel-wide screen with finalHeight resolving to 600 px, Picasso scales and
            // centre-crops the image to exactly 1080 by 600.
            activity.getWindowManager().getDefaultDisplay().getMetrics(activity.displayMetrics);
            int widthPixels = activity.displayMetrics.widthPixels;
            int height = activity.getResources().getDimensionPixelSize(R.dimen.finalHeight);
            RequestCreator request = Picasso.get().load(activity.courseWithContent.getImage());
            request.resize(widthPixels, height);
            request.centerCrop();
            // With a null callback, success or failure of the image load is not reported back.
            request.into(activity.authorPhoto, null);
            activity.courseName = activity.courseWithContent.getTitle();
            activity.courseImageUrl = activity.courseWithContent.getImage();
            // Sections are appended to whatever the list already holds, so a repeated response
            // would add them a second time.
            Collections.addAll(activity.sections, content);
            // Only purchased courses get the expandable section adapter, which is given the course id and the
            // activity.
            if (activity.isBought) {
                // The adapter is also stored in activity.sectionAdapter, so the activity keeps a
                // reference to it.
                SectionAdapter adapter = activity.sectionAdapter = new SectionAdapter(activity.getApplicationContext(), activity.sections, activity.courseId, activity);
                activity.coursesView.setAdapter(adapter);
            } else {
                // This adapter is built from the raw content array, not from the activity's
                // sections list.
                SectionListAdapter adapter = new SectionListAdapter(content);
                activity.coursesView.setAdapter(adapter);
            }
        } else {
            Outlines.toastFailure(serverResponse, activity.getApplicationContext(), Toast.LENGTH_SHORT, "AppLog");
        }
        // Placed after the if/else so both outcomes close the progress dialog.
        activity.progressDialog.cancel();
    }
}
