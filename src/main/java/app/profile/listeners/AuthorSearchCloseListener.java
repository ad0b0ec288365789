/*
 * When the author search view closes, the fragment's nameView is made visible again.
 */
package app.profile.listeners;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.melrano.university.fragments.AuthorFragment;

public final class AuthorSearchCloseListener implements SearchView.OnCloseListener {
    public final AuthorFragment fragment;

    public AuthorSearchCloseListener(AuthorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onClose() {
        fragment.nameView.setVisibility(View.VISIBLE);
        // Returning false leaves the close event unconsumed, so SearchView still runs its own
        // default close handling.
        return false;
    }
}
