/*
 * Lists courses vertically in list_vertical rows with title, short description, star rating and a
 * Picasso thumbnail, and filters them by title. Rows read from courses; filteredCourses is a full
 * copy made once in the constructor and is the only source filter rebuilds courses from. Each
 * bound row gets a CourseClickListener for its index.
 */
package app.course.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.view.util.LayoutInflateHelper;

import com.dorrevo.melrano.authlib.Course;
import com.melrano.university.R;

import java.util.ArrayList;
import com.squareup.picasso.Picasso;
import androidx.fragment.app.FragmentActivity;

public class CourseListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public ArrayList<Course> courses;
    public ArrayList<Course> filteredCourses;


    public CourseListAdapter(Context context, ArrayList<Course> courses, FragmentActivity activity) {
        this.context = context;
        this.courses = courses;

        // Courses added to the passed list after construction are not in this copy, so the next
        // filter call drops them.
        this.filteredCourses = new ArrayList<>();
        this.filteredCourses.addAll(courses);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemViewTemplate = LayoutInflateHelper
                .inflate(parent, R.layout.list_vertical, parent, false);

        return new CourseVerticalViewHolder(itemViewTemplate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CourseVerticalViewHolder courseVerticalViewHolder = (CourseVerticalViewHolder) holder;


        courseVerticalViewHolder.title.setText(courses.get(position).getTitle());
        courseVerticalViewHolder.description.setText(courses.get(position).getShortDescription());

        float ratingFloat = courses.get(position).getRatingStar();

        // The rating is passed to the bar as the unrounded float.
        courseVerticalViewHolder.ratingBar.setRating(ratingFloat);

        //...Loads the thumbnail

        Picasso.get().load(courses.get(position).getImage()).into(courseVerticalViewHolder.thumbnail, null);

        // The index captured here is used at click time; filter calls notifyDataSetChanged so rows
        // rebind with fresh indices.
        courseVerticalViewHolder.root.setOnClickListener(new CourseClickListener(this, position));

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
        // Clears the list the constructor received, which the caller also holds. Example: titles
        // "Java Basics" and "Python" with text "java" keep only "Java Basics".
        courses.clear();
        for (Course course : filteredCourses) {
            if (course.getTitle().toLowerCase().contains(text)) courses.add(course);
        }
        notifyDataSetChanged();
    }
}
