package app.profile.listeners;

import android.view.View;

import com.melrano.university.fragments.HomeFragment;

public final class SearchClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public SearchClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Shows the trend layout and hides the exit button before searchView.setQuery receives an empty
        // string and false.
        fragment.trendLayout.setVisibility(View.VISIBLE);
        fragment.exitSearchButton.setVisibility(View.GONE);
        fragment.searchView.setQuery("", false);
    }
}
