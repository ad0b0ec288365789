/*
 * Handles a failed author request. It logs the Volley error with a fixed message under tag drl
 * through Outlines.appendAndLog, then cancels the fragment's loading dialog, then shows an error
 * toast built from the same error.
 */
package app.profile.listeners;

import android.widget.Toast;

import com.melrano.university.fragments.AuthorFragment;

import support.outline.Outlines;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AuthorsErrorListener implements Response.ErrorListener {
    public final AuthorFragment fragment;

    public AuthorsErrorListener(AuthorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Outlines.appendAndLog(error, Outlines.newBuilder("Ohh! That didn't work!"), "drl");
        fragment.loadingDialog.cancel();
        Outlines.toastError(error, fragment.requireActivity().getApplicationContext(), Toast.LENGTH_SHORT);
    }
}
