/*
 * Fills HomeFragment once the course list arrives. A "success" response of Course[] is stored in
 * the fragment's auth library, which then supplies the trending and new course arrays for two
 * horizontal recyclers. The full array feeds the vertical list, and each course's image and title
 * feed the image slider. Any other status shows a failure toast tagged drl, and the loading dialog
 * is cancelled on both paths.
 */
package app.profile.listeners;

import android.view.View;
import android.widget.Toast;

import com.dorrevo.melrano.authlib.Course;
import com.dorrevo.melrano.authlib.ServerResponse;
import com.melrano.university.fragments.HomeFragment;

import app.course.adapters.CourseListAdapter;
import app.course.adapters.HorizontalCourseAdapter;
import app.course.adapters.ImageSliderAdapter;
import app.listeners.StringPair;
import support.outline.Outlines;

import java.util.Collections;

import org.json.JSONObject;
import com.android.volley.Response;

public final class CoursesResponseListener implements Response.Listener<JSONObject> {
    public final HomeFragment fragment;

    public CoursesResponseListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(JSONObject object) {
        ServerResponse response = ServerResponse.getInstance(object, Course[].class);
        if (response.getStatus().equals("success")) {
            Course[] data = (Course[]) response.getData();
            // The trending and new arrays are read from authLib only after SetLibCourses has been
            // given this response's data.
            fragment.authLib.SetLibCourses(data);
            fragment.searchView.setVisibility(View.VISIBLE);
            Course[] trending = fragment.authLib.GetTrendingCourses();
            Course[] newCourses = fragment.authLib.GetNewCourses();
            // The empty view shows only when all three arrays are empty. Any non-empty list shows
            // the content and sets searching.
            if (data.length == 0 && trending.length == 0 && newCourses.length == 0) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.showCoursesLayout.setVisibility(View.VISIBLE);
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.searching = true;
            }
            // The three section labels are shown in both branches above, including when the empty
            // layout is shown.
            fragment.trendingLabel.setVisibility(View.VISIBLE);
            fragment.arrivalsLabel.setVisibility(View.VISIBLE);
            fragment.allCoursesLabel.setVisibility(View.VISIBLE);
            HorizontalCourseAdapter trendingAdapter = fragment.horizontalAdapter =
                    new HorizontalCourseAdapter(fragment.requireActivity().getApplicationContext(), trending, fragment.requireActivity());
            // Each adapter is also kept on the fragment through its chained assignment.
            fragment.trendsRecycler.setAdapter(trendingAdapter);
            HorizontalCourseAdapter newAdapter = fragment.horizontalAdapter =
                    new HorizontalCourseAdapter(fragment.requireActivity().getApplicationContext(), newCourses, fragment.requireActivity());
            fragment.horizontalRecycler.setAdapter(newAdapter);
            // allCourses here and sliderItems below are appended to and never cleared, so each
            // success response adds to what they already hold.
            Collections.addAll(fragment.allCourses, data);
            CourseListAdapter listAdapter = fragment.courseSearchAdapter =
                    new CourseListAdapter(fragment.requireActivity().getApplicationContext(), fragment.allCourses, fragment.requireActivity());
            fragment.homeVerticalRecycler.setAdapter(listAdapter);
            // Every course becomes one slide of the image slider
            for (Course course : data) {
                StringPair item = new StringPair();
                item.second = course.getTitle();
                // StringPair keeps the image in first and the title in second.
                item.first = course.getImage();
                fragment.sliderItems.add(item);
            }
            ImageSliderAdapter sliderAdapter = fragment.sliderAdapter =
                    new ImageSliderAdapter(fragment.requireContext(), fragment.sliderItems, fragment.requireActivity());
            fragment.imageSlider.setSliderAdapter(sliderAdapter);
        } else {
            Outlines.toastFailure(response, fragment.requireActivity().getApplicationContext(), Toast.LENGTH_SHORT, "drl");
        }
        fragment.loadingDialog.cancel();
    }
}
