package app.listeners;

import android.app.Activity;
import android.view.View;

/**
 * On every click the held activity is passed to d.d.e.t.f0.h_2.K. The clicked view is ignored.
 */
public final class ActivityActionClickListener implements View.OnClickListener {

    public final Activity activity;

    public ActivityActionClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        d.d.e.t.f0.h_2.K(activity);
    }

}
