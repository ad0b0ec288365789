/*
 * Holds the title, short description, progress text, progress bar and image views of one
 * listview_contents row, looked up once by id for CourseProgressAdapter to fill on each bind.
 */
package app.course.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrano.university.R;

public class CourseProgressViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView shortDescView;
    public TextView progressText;
    public ProgressBar progressBar;

    public ImageView imageView;

    public CourseProgressViewHolder(View courseView) {
        super(courseView);


        titleView = courseView.findViewById(R.id.course_name);
        shortDescView = courseView.findViewById(R.id.short_detail);
        progressText = courseView.findViewById(R.id.progressText);
        imageView = courseView.findViewById(R.id.course_image);
        LinearLayout boughtLayout = courseView.findViewById(R.id.bought_linear);
        // Every stored field is written on each bind, in both progress branches, so a recycled
        // holder shows no values from an earlier course.
        progressBar = courseView.findViewById(R.id.courseProgress);


    }
}
