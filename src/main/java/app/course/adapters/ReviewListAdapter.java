/*
 * Shows comments in reviews rows with the commenter's full name, the comment text and a timestamp
 * string, reading each row straight from the list given to the constructor.
 */
package app.course.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.view.util.LayoutInflateHelper;

import com.dorrevo.melrano.authlib.Comment;
import com.melrano.university.R;

import java.util.List;

public class ReviewListAdapter extends RecyclerView.Adapter {

    public List<Comment> comments;


    public ReviewListAdapter(Context context, List<Comment> comments) {
        // The list is kept by reference, so later changes to it show up once the owner notifies
        // the adapter.
        this.comments = comments;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemViewTemplate = LayoutInflateHelper
                .inflate(parent, R.layout.reviews, parent, false);

        return new ReviewViewHolder(itemViewTemplate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReviewViewHolder reviewViewHolder = (ReviewViewHolder) holder;


        reviewViewHolder.nameView.setText(comments.get(position).getFullName());
        reviewViewHolder.reviewView.setText(comments.get(position).getText());


        String dateString = comments.get(position).getTimestampString();

        // The date goes in as a hint, which the TextView displays only while its text is empty.
        reviewViewHolder.dateView.setHint(dateString);


    }


    @Override
    public int getItemCount() {
        return comments.size();
    }

}
