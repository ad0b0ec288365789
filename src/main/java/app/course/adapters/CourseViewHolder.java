/*
 * Holds the views of one row in the horizontal course list for binding code to reach directly.
 * Unlike the vertical holder, its root is a RelativeLayout.
 */
package app.course.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrano.university.R;

public class CourseViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public TextView title;
    public TextView description;
    public RatingBar ratingBar;
    public RelativeLayout root;

    public CourseViewHolder(View itemView) {
        super(itemView);

        // Horizontal-list ids. Field types must match the row layout, or construction throws
        // ClassCastException.
        thumbnail = itemView.findViewById(R.id.itemThumbnailView);
        title = itemView.findViewById(R.id.courselist_title);
        description = itemView.findViewById(R.id.courselist_description);
        ratingBar = itemView.findViewById(R.id.courselist_ratingBar);
        root = itemView.findViewById(R.id.itemRoot);
        // The rating bar moves in quarter-star steps and is set as an indicator, so it only shows
        // a rating and ignores user input.
        ratingBar.setStepSize(0.25f);
        ratingBar.setIsIndicator(true);
    }
}
