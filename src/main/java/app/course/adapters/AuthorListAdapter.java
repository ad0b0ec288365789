/*
 * Shows authors in a RecyclerView, one inflated list_authors row per entry, with name, job
 * description and a center-cropped profile image loaded through Picasso. It keeps two lists:
 * authors, which the rows read from, and filteredAuthors, a full copy taken once in the
 * constructor that filter draws from. Each bound row gets an AuthorClickListener holding its
 * index.
 */
package app.course.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.view.util.LayoutInflateHelper;

import com.dorrevo.melrano.authlib.Author;
import com.melrano.university.R;

import java.util.ArrayList;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class AuthorListAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Author> authors;
    public ArrayList<Author> filteredAuthors;


    public AuthorListAdapter(Context context, ArrayList<Author> authors) {
        this.context = context;
        this.authors = authors;

        // The copy is the source for filter; because filter clears and refills authors itself,
        // that list cannot serve as its own source.
        this.filteredAuthors = new ArrayList<>();
        this.filteredAuthors.addAll(authors);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemViewTemplate = LayoutInflateHelper
                .inflate(parent, R.layout.list_authors, parent, false);

        return new AuthorViewHolder(itemViewTemplate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AuthorViewHolder authorViewHolder = (AuthorViewHolder) holder;

        //Resolution
        int imageHeight = context.getResources().getDimensionPixelSize(R.dimen.authorsHeight);
        int imageWidth = context.getResources().getDimensionPixelSize(R.dimen.authorsWidth);

        authorViewHolder.nameView.setText(authors.get(position).getName());
        authorViewHolder.detailsView.setText(authors.get(position).getJobDescription());

        // Picasso loads asynchronously, then resizes to the dimension resources and center-crops
        // into the row's image view.
        RequestCreator request = Picasso.get().load(authors.get(position).getProfileImage());
        request.resize(imageHeight, imageWidth);
        request.centerCrop();
        request.into(authorViewHolder.imageView, null);

        authorViewHolder.authorLayout.setOnClickListener(new AuthorClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return authors.size();
    }

    /**
     * Shows only the authors whose name contains the text, ignoring case; empty text shows them
     * all again.
     */
    public void filter(String text) {
        text = text.toLowerCase();
        // authors is the same list object the constructor received, so clearing it changes the
        // caller's list too. Example: names Ann and Bob with text "AN" lowercase to "an" and keep
        // only Ann.
        authors.clear();
        for (Author author : filteredAuthors) {
            if (author.getName().toLowerCase().contains(text)) authors.add(author);
        }
        notifyDataSetChanged();
    }
}
