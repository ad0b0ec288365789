package app.listeners;

import android.content.Context;

import app.course.adapters.SectionAdapter;
import app.course.adapters.SectionListAdapter;

import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.Course;
import com.dorrevo.melrano.authlib.CourseWithContent;
import com.dorrevo.melrano.authlib.Section;
import com.dorrevo.melrano.authlib.ServerResponse;
import com.melrano.university.CourseDetailsActivity;
import com.melrano.university.R;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;
import app.helpers.ActivityHelper;
import com.android.volley.Response;
import support.outline.Outlines;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Fills the course-details screen from a course reply. The progress dialog is closed on both
 * success and failure.
 */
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
        ServerResponse serverResponse = ServerResponse.getInstance((JSONObject) response, CourseWithContent.class);
        if (serverResponse.getStatus().equals("success")) {
            activity.courseWithContent = (CourseWithContent) serverResponse.getData();
            // The returned lib stores the course with its content and is used below for price,
            // user and currency.
            AuthLib lib = ActivityHelper.createAuthLib(activity.getApplicationContext(), activity);
            lib.SetLibCourseWithContent(this.course, activity.courseWithContent);
            activity.authorText.setText(String.format("  %s", activity.courseWithContent.getAuthor().getName()));
            float ratingStar = activity.courseWithContent.getRatingStar();
            activity.ratingBar.setRating(ratingStar);
            activity.priceText.setText(String.valueOf(lib.GetCoursePrice(activity.courseWithContent)));
            activity.fullDescriptionText.setText(activity.courseWithContent.getFullDescription());
            activity.learningTakeawayText.setText(activity.courseWithContent.getLearningTakeaway());
            activity.requirementsText.setText(activity.courseWithContent.getRequirements());
            activity.titleText.setText(activity.courseWithContent.getTitle());
            activity.shortDescriptionText.setText(activity.courseWithContent.getShortDescription());
            // Needs the user's payment info and default currency to be set, or this chain throws.
            activity.currencyText.setText(lib.GetLibUser().getPaymentInfo().defaultCurrency.currency);
            Section[] content = activity.courseWithContent.getContent();
            // Fills displayMetrics first, so the width read on the next line is current.
            activity.getWindowManager().getDefaultDisplay().getMetrics(activity.displayMetrics);
            int widthPixels = activity.displayMetrics.widthPixels;
            int height = activity.getResources().getDimensionPixelSize(R.dimen.finalHeight);
            RequestCreator request = Picasso.get().load(activity.courseWithContent.getImage());
            // Passes the screen width and the finalHeight dimension in pixels to the image request
            // before loading it into courseImage.
            request.resize(widthPixels, height);
            request.centerCrop();
            request.into(activity.courseImage, null);
            activity.courseTitle = activity.courseWithContent.getTitle();
            activity.courseImageUrl = activity.courseWithContent.getImage();
            // Appends to the existing list. A second successful reply adds every section again.
            Collections.addAll(activity.sections, content);
            // Only purchased courses get the list adapter, which is given the course id and the
            // activity.
            if (activity.isPurchased) {
                Context applicationContext = activity.getApplicationContext();
                ArrayList<Section> list = activity.sections;
                String courseId = activity.courseId;
                SectionListAdapter adapter = activity.sectionAdapter = new SectionListAdapter(applicationContext, list, courseId, activity);
                activity.sectionList.setAdapter(adapter);
            } else {
                activity.getApplicationContext();
                // Unpurchased courses show the raw section array and do not use the sections list.
                SectionAdapter adapter = new SectionAdapter(content);
                activity.sectionList.setAdapter(adapter);
            }
        } else {
            Outlines.toastFailure(serverResponse, activity.getApplicationContext(), 0, "AppLog");
        }
        activity.progressDialog.cancel();
    }
}
