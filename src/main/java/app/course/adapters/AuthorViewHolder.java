/*
 * Caches the views of one list_authors row, found by id, so AuthorListAdapter can set the name,
 * details and image and attach the click listener without repeated lookups.
 */
package app.course.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.melrano.university.R;

public class AuthorViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout authorLayout;
    public TextView nameView;
    public TextView detailsView;
    public ImageView imageView;

    public AuthorViewHolder(View authorView) {
        super(authorView);

        // findViewById returns null when the inflated layout lacks the id, and binding would then
        // fail on first use of that field.
        authorLayout = authorView.findViewById(R.id.author_layout);
        nameView = authorView.findViewById(R.id.Author_name);
        detailsView = authorView.findViewById(R.id.author_details);
        CardView imageCardView = authorView.findViewById(R.id.image_cardview);
        imageView = authorView.findViewById(R.id.Author_image);


    }
}
