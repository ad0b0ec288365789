/*
 * Shows courses from a fixed array in list_courses cards with title, short description, star
 * rating and a Picasso thumbnail sized from the horizontal dimension resources. The item count
 * comes from courseArray while rows read from courses, a list filled from the array on the first
 * bind. It also creates its own AuthLib through ActivityHelper, and each row gets a
 * CourseItemClickListener with its index.
 */
package app.course.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.view.util.LayoutInflateHelper;

import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.Course;
import com.melrano.university.R;

import java.util.ArrayList;
import java.util.Collections;
import app.helpers.ActivityHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import androidx.fragment.app.FragmentActivity;

public class HorizontalCourseAdapter extends RecyclerView.Adapter {

    public final Context context;
    public Course[] courseArray;
    public ArrayList<Course> courses = new ArrayList<>();
    public AuthLib authLib;


    public HorizontalCourseAdapter(Context context, Course[] courses, FragmentActivity activity) {
        this.context = context;
        this.courseArray = courses;

        this.authLib = ActivityHelper.createAuthLib(context, activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemViewTemplate = LayoutInflateHelper
                .inflate(parent, R.layout.list_courses, parent, false);

        return new CourseViewHolder(itemViewTemplate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseViewHolder viewHolder = (CourseViewHolder) holder;

        // courses takes the array on the first bind. Position lookups match courseArray while the
        // array isn't replaced.
        if (courses.isEmpty()) Collections.addAll(courses, courseArray);


        viewHolder.title.setText(courses.get(position).getTitle());
        viewHolder.description.setText(courses.get(position).getShortDescription());

        float ratingFloat = courses.get(position).getRatingStar();

        viewHolder.ratingBar.setRating(ratingFloat);


        //Resolution
        int imageHeight = context.getResources().getDimensionPixelSize(R.dimen.horizontalHeight);
        int imageWidth = context.getResources().getDimensionPixelSize(R.dimen.horizontalWidth);

        // ...Loads the thumbnail

        RequestCreator request = Picasso.get().load(courses.get(position).getImage());
        // Width comes first: Picasso's resize takes target width then height, and center crop
        // fills that box exactly.
        request.resize(imageWidth, imageHeight);
        request.centerCrop();
        request.into(viewHolder.thumbnail, null);


        // No method here reorders courses, so the index stays tied to the same course while the
        // array is unchanged.
        viewHolder.root.setOnClickListener(new CourseItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // Example: an array of 4 courses gives 4 rows; an empty array gives 0 rows, so the
        // first-bind copy never runs.
        return courseArray.length;
    }
}
