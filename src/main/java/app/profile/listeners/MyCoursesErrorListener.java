package app.profile.listeners;

import android.util.Log;

import com.melrano.university.fragments.MyCoursesFragment;

import support.outline.Outlines;

public final class MyCoursesErrorListener implements d.b.b.q.a_2 {
    public final MyCoursesFragment fragment;

    public MyCoursesErrorListener(MyCoursesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void b(d.b.b.u error) {
        // The loading dialog goes to Outlines.cancelAndBuild with the message; the error text is
        // appended and logged under "drl".
        Log.d("drl", Outlines.cancelAndBuild(fragment.loadingDialog, "Ohh! That didn't work!").append(error.toString()).toString());
        Outlines.toastError(error, fragment.m().getApplicationContext(), 0);
    }
}
