/*
 * Handles a failed My Courses request. It clears the fragment's searching flag first, then passes
 * the loading dialog and a fixed message to Outlines.cancelAndBuild. It logs that text plus the
 * Volley error under tag drl and shows an error toast.
 */
package app.profile.listeners;

import android.util.Log;
import android.widget.Toast;

import com.melrano.university.fragments.MyCoursesFragment;

import support.outline.Outlines;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MyCoursesErrorListener implements Response.ErrorListener {
    public final MyCoursesFragment fragment;

    public MyCoursesErrorListener(MyCoursesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        fragment.searching = false;
        Log.d("drl", Outlines.cancelAndBuild(fragment.loadingDialog, "Ohh! That didn't work!").append(error.toString()).toString());
        Outlines.toastError(error, fragment.requireActivity().getApplicationContext(), Toast.LENGTH_SHORT);
    }
}
