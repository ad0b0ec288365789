/*
 * Restarts the held activity in place: a click finishes it and starts it again from its own launch
 * intent, with transitions suppressed on both steps.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public final class ActivityRestartClickListener implements View.OnClickListener {

    public final Activity activity;

    public ActivityRestartClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        // Reusing this intent keeps the original extras for the new instance.
        Intent intent = activity.getIntent();

        activity.overridePendingTransition(0,0);
        activity.finish();
        activity.startActivity(intent);
        activity.overridePendingTransition(0,0);

    }

}
