/*
 * Caches the name, date and review text views of one reviews row for ReviewListAdapter.
 */
package app.course.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrano.university.R;

public class ReviewViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView reviewView;
    public TextView dateView;


    public ReviewViewHolder(View reviewView) {
        super(reviewView);

        nameView = reviewView.findViewById(R.id.user_name);
        this.dateView = reviewView.findViewById(R.id.date);
        // The parameter shares this field's name, so this. picks the field while the bare name is
        // the row view.
        this.reviewView = reviewView.findViewById(R.id.review);


    }
}
