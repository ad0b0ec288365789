/*
 * Handles a failed currency update request. It cancels the progress dialog, then passes
 * fragment.dialog and a fixed message to Outlines.cancelAndBuild and logs that text plus the
 * Volley error under tag drl. It then sends an ActivityMessage titled Currency Update Failed with
 * a single Ok button.
 */
package app.profile.listeners;

import android.util.Log;

import com.dorrevo.melrano.authlib.ActionButton;
import com.dorrevo.melrano.authlib.ActivityMessage;
import com.melrano.university.HomeActivity;
import com.melrano.university.fragments.ProfileFragment;

import support.outline.Outlines;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CurrencyUpdateErrorListener implements Response.ErrorListener {
    public final ProfileFragment fragment;

    public CurrencyUpdateErrorListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        fragment.progressDialog.cancel();
        Log.d("drl", Outlines.cancelAndBuild(fragment.dialog, "Ohh! That didn't work!").append(error.toString()).toString());
        // The button is given HomeActivity's class name as a string, not the Class object.
        ActionButton button = new ActionButton("Ok", HomeActivity.class.getName());
        new ActivityMessage("Currency Update Failed", "Unable to contact server. Please try again later.", button)
                .Send(fragment.requireActivity());
    }
}
