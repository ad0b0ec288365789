/*
 * Makes a click on the coupon screen's back control act like the system back button, so any
 * callbacks registered with the activity's back dispatcher run as well.
 */
package app.listeners;

import android.view.View;

import com.melrano.university.CouponCodeActivity;

public final class CouponCodeBackClickListener implements View.OnClickListener {

    public final CouponCodeActivity activity;

    public CouponCodeBackClickListener(CouponCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // dispatch a back press on the activity
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

}
