/*
 * When the home search view closes, nameView on HomeFragment is made visible again.
 */
package app.profile.listeners;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.melrano.university.fragments.HomeFragment;

public final class HomeSearchCloseListener implements SearchView.OnCloseListener {
    public final HomeFragment fragment;

    public HomeSearchCloseListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onClose() {
        fragment.nameView.setVisibility(View.VISIBLE);
        // Returning false leaves the event unconsumed, so SearchView still performs its default
        // close behavior.
        return false;
    }
}
