/*
 * Handles the author list response by parsing it as a ServerResponse of Author[]. On status
 * "success" it stores the authors in the auth library and appends them to fragment.authors. It
 * then installs a new AuthorListAdapter over that list on the recycler. Any other status shows a
 * failure toast tagged drl, and the loading dialog is cancelled on either path.
 */
package app.profile.listeners;

import android.widget.Toast;

import com.dorrevo.melrano.authlib.Author;
import com.dorrevo.melrano.authlib.ServerResponse;
import com.melrano.university.fragments.AuthorFragment;

import app.course.adapters.AuthorListAdapter;
import support.outline.Outlines;

import java.util.Collections;

import org.json.JSONObject;
import app.helpers.ActivityHelper;
import com.android.volley.Response;

public final class AuthorsResponseListener implements Response.Listener<JSONObject> {
    public final AuthorFragment fragment;

    public AuthorsResponseListener(AuthorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(JSONObject object) {
        ServerResponse response = ServerResponse.getInstance(object, Author[].class);
        if (response.getStatus().equals("success")) {
            Author[] data = (Author[]) response.getData();
            ActivityHelper.createAuthLib(fragment.requireActivity().getApplicationContext(), fragment.requireActivity()).SetLibAuthors(data);
            fragment.searching = true;
            // addAll appends to whatever fragment.authors already holds, because the list is not
            // cleared here.
            Collections.addAll(fragment.authors, data);
            // The chained assignment keeps the new adapter in fragment.authorsAdapter as well as
            // setting it on the recycler.
            AuthorListAdapter adapter = fragment.authorsAdapter =
                    new AuthorListAdapter(fragment.requireActivity().getApplicationContext(), fragment.authors);
            fragment.authorsRecycler.setAdapter(adapter);
        } else {
            Outlines.toastFailure(response, fragment.requireActivity().getApplicationContext(), Toast.LENGTH_SHORT, "drl");
        }
        fragment.loadingDialog.cancel();
    }
}
