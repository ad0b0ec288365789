/*
 * When the My Courses search view closes, the fragment's nameView is made visible again.
 */
package app.profile.listeners;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.melrano.university.fragments.MyCoursesFragment;

public final class MyCoursesSearchCloseListener implements SearchView.OnCloseListener {
    public final MyCoursesFragment fragment;

    public MyCoursesSearchCloseListener(MyCoursesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onClose() {
        fragment.nameView.setVisibility(View.VISIBLE);
        // Returning false does not consume the close, so SearchView still applies its default
        // close handling.
        return false;
    }
}
