/*
 * Makes a click on the comment screen's back control act like the system back button, so callbacks
 * registered with the activity's back dispatcher also run.
 */
package app.listeners;

import android.view.View;

import com.melrano.university.WriteCommentActivity;

public final class WriteCommentBackClickListener implements View.OnClickListener {

    public final WriteCommentActivity activity;

    public WriteCommentBackClickListener(WriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // dispatch a back press on the activity
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
    
}
