/*
 * Handles a failed course request on HomeFragment. It passes the loading dialog and a fixed
 * message to Outlines.cancelAndBuild, appends the Volley error text to the returned builder and
 * logs it under tag drl. It then shows an error toast.
 */
package app.profile.listeners;

import android.util.Log;
import android.widget.Toast;

import com.melrano.university.fragments.HomeFragment;

import support.outline.Outlines;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CoursesErrorListener implements Response.ErrorListener {
    public final HomeFragment fragment;

    public CoursesErrorListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("drl", Outlines.cancelAndBuild(fragment.loadingDialog, "Ohh! That didn't work!").append(error.toString()).toString());
        Outlines.toastError(error, fragment.requireActivity().getApplicationContext(), Toast.LENGTH_SHORT);
    }
}
