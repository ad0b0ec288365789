package app.profile.listeners;

import android.util.Log;

import com.melrano.university.fragments.HomeFragment;

import support.outline.Outlines;

public final class CoursesErrorListener implements d.b.b.q.a_2 {
    public final HomeFragment fragment;

    public CoursesErrorListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void b(d.b.b.u error) {
        // The loading dialog and the message go to Outlines.cancelAndBuild; the error text is
        // appended and logged under "drl".
        Log.d("drl", Outlines.cancelAndBuild(fragment.loadingDialog, "Ohh! That didn't work!").append(error.toString()).toString());
        Outlines.toastError(error, fragment.m().getApplicationContext(), 0);
    }
}
