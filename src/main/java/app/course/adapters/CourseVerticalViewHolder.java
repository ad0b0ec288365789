/*
 * Holds the views of one row in the vertical course list. They are looked up once by their
 * vertical-list ids, so binding code can reach them through public fields.
 */
package app.course.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrano.university.R;

public class CourseVerticalViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public TextView title;
    public TextView description;
    public RatingBar ratingBar;
    public LinearLayout root;

    public CourseVerticalViewHolder(View itemView) {
        super(itemView);

        // Vertical-list ids. The field types must match the row layout, or construction throws
        // ClassCastException.
        thumbnail = itemView.findViewById(R.id.itemThumbnailView_vert);
        title = itemView.findViewById(R.id.courselist_title_vert);
        description = itemView.findViewById(R.id.courselist_description_vert);
        ratingBar = itemView.findViewById(R.id.courselist_ratingBar_vert);
        root = itemView.findViewById(R.id.itemRoot_vert);
        // Quarter steps let the bar show ratings between whole stars. Indicator mode makes it
        // display-only, so taps and drags cannot change the value.
        ratingBar.setStepSize(0.25f);
        ratingBar.setIsIndicator(true);
    }
}
