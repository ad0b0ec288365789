/*
 * Opens the author detail screen for one row of AuthorListAdapter: the listener keeps the adapter
 * and the row index given at bind time, and on click copies that author's fields into Intent
 * extras for AuthorCoursesActivity.
 */
package app.course.adapters;

import android.content.Intent;
import android.view.View;

import com.dorrevo.melrano.authlib.Author;
import com.melrano.university.AuthorCoursesActivity;

public class AuthorClickListener implements View.OnClickListener {
    public final AuthorListAdapter adapter;
    public final int position;

    public AuthorClickListener(AuthorListAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The author is read from the adapter's list when the click happens, so the stored index
        // must still be valid for that list then.
        Author author = adapter.authors.get(position);
        Intent intent = new Intent(view.getContext(), AuthorCoursesActivity.class);
        intent.putExtra("name", author.getName());
        intent.putExtra("email", author.getEmail());
        intent.putExtra("position", author.getJobDescription());
        intent.putExtra("image", author.getProfileImage());
        intent.putExtra("dscription", author.getDetails());
        intent.putExtra("id", author.getId());

        view.getContext().startActivity(intent);
    }
}
