package app.listeners;

import android.app.Activity;
import android.view.View;
import app.helpers.ActivityHelper;

/**
 * On every click the held activity is passed to ActivityHelper.quitApp. The clicked view is ignored.
 */
public final class QuitAppClickListener implements View.OnClickListener {

    public final Activity activity;

    public QuitAppClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityHelper.quitApp(activity);
    }

}
