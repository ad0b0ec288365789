package app.profile.listeners;

import com.melrano.university.fragments.AuthorFragment;

import support.outline.Outlines;

public class AuthorsErrorListener implements d.b.b.q.a_2 {
    public final AuthorFragment fragment;

    public AuthorsErrorListener(AuthorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(d.b.b.u error) {
        Outlines.appendAndLog(error, Outlines.newBuilder("Ohh! That didn't work!"), "drl");
        // Cancelled after logging and before the toast, so the loading dialog is gone by the time
        // the message appears.
        fragment.loadingDialog.cancel();
        Outlines.toastError(error, fragment.m().getApplicationContext(), 0);
    }
}
