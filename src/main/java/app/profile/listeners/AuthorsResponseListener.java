package app.profile.listeners;

import com.dorrevo.melrano.authlib.Author;
import com.dorrevo.melrano.authlib.ServerResponse;
import com.melrano.university.fragments.AuthorFragment;

import app.course.adapters.AuthorListAdapter;
import support.outline.Outlines;

import java.util.Collections;

import org.json.JSONObject;

public final class AuthorsResponseListener implements d.b.b.q.b_2 {
    public final AuthorFragment fragment;

    public AuthorsResponseListener(AuthorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object obj) {
        JSONObject object = (JSONObject) obj;
        ServerResponse response = ServerResponse.getInstance(object, Author[].class);
        // Status must equal "success" exactly; any other value goes to the failure toast.
        if (response.getStatus().equals("success")) {
            Author[] data = (Author[]) response.getData();
            d.d.e.t.f0.h_2.m(fragment.m().getApplicationContext(), fragment.m()).SetLibAuthors(data);
            fragment.authorsLoaded = true;
            // Authors are added to the existing fragment.authors list, not swapped in, and the
            // adapter is rebuilt over the whole list.
            Collections.addAll(fragment.authors, data);
            AuthorListAdapter adapter = fragment.authorAdapter =
                    new AuthorListAdapter(fragment.m().getApplicationContext(), fragment.authors);
            fragment.authorRecycler.setAdapter(adapter);
        } else {
            Outlines.toastFailure(response, fragment.m().getApplicationContext(), 0, "drl");
        }
        // This runs on both branches, so the loading dialog closes whether or not the request
        // succeeded.
        fragment.loadingDialog.cancel();
    }
}
