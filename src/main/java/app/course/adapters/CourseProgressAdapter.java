/*
 * Lists courses with a progress bar and a percentage line taken from progressMap, which maps a
 * course id to a progress string, plus a Picasso thumbnail sized from the author dimension
 * resources. Like the other list adapters it keeps courses for the rows and a constructor-time
 * copy, filteredCourses, that filter refills courses from. It also builds its own AuthLib through
 * ActivityHelper and attaches a CourseListItemClickListener to each row.
 */
package app.course.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.view.util.LayoutInflateHelper;

import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.Course;
import com.melrano.university.R;

import java.util.ArrayList;
import java.util.HashMap;
import app.helpers.ActivityHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class CourseProgressAdapter extends RecyclerView.Adapter {

    public final Context context;
    public ArrayList<Course> courses;
    public ArrayList<Course> filteredCourses;
    public AuthLib authLib;

    /**
     * Keys are course ids; values must be decimal integer strings because binding parses them.
     */
    public HashMap<String, String> progressMap;

    public CourseProgressAdapter(Context context, ArrayList<Course> courses, Activity activity, HashMap<String, String> progressMap) {
        this.context = context;
        this.courses = courses;

        this.filteredCourses = new ArrayList<>();
        this.filteredCourses.addAll(courses);

        this.authLib = ActivityHelper.createAuthLib(context, activity);
        this.progressMap = progressMap;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemViewTemplate = LayoutInflateHelper
                .inflate(parent, R.layout.listview_contents, parent, false);

        return new CourseProgressViewHolder(itemViewTemplate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseProgressViewHolder viewHolder = (CourseProgressViewHolder) holder;

        viewHolder.titleView.setText(courses.get(position).getTitle());
        viewHolder.shortDescView.setText(courses.get(position).getShortDescription());

        //Resolution
        int imageHeight = context.getResources().getDimensionPixelSize(R.dimen.authorsHeight);
        int imageWidth = context.getResources().getDimensionPixelSize(R.dimen.authorsWidth);

        String id = courses.get(position).getId();
        // An id with no entry yields null from the map and falls to the zero branch.
        String progress = progressMap.get(id);

        if (progress != null) {
            // A non-numeric value makes parseInt throw NumberFormatException during binding.
            // Example: "40" sets the bar to 40 and the text to "Course Progress: 40%", since %%
            // prints one percent sign.
            viewHolder.progressBar.setProgress(Integer.parseInt(progress));
            viewHolder.progressText.setText(String.format("Course Progress: %s%%", progress));
        } else {
            viewHolder.progressBar.setProgress(0);
            viewHolder.progressText.setText(String.format("Course Progress: %d%%", 0));
        }


        RequestCreator request = Picasso.get().load(courses.get(position).getImage());
        // resize takes width then height, and center crop then trims the image to fill that box.
        request.resize(imageWidth, imageHeight);
        request.centerCrop();
        request.into(viewHolder.imageView, null);

        viewHolder.itemView.setOnClickListener(new CourseListItemClickListener(this, position));


    }

    @Override
    public int getItemCount() {
        return courses.size();

    }

    /**
     * Shows only the courses whose title contains the text, ignoring case; empty text shows them
     * all again.
     */
    public void filter(String text) {
        text = text.toLowerCase();
        // Clears the list passed to the constructor itself; empty text matches every title.
        courses.clear();
        for (Course course : filteredCourses) {
            if (course.getTitle().toLowerCase().contains(text)) courses.add(course);
        }
        notifyDataSetChanged();
    }
}
