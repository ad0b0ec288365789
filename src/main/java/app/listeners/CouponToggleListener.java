/*
 * Switches CouponCodeActivity between two pay modes when its coupon checkbox changes. When
 * checked, the direct-pay button and card are shown and the coupon button, card and code input are
 * hidden. When unchecked, the same five views flip the other way.
 */
package app.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.melrano.university.CouponCodeActivity;

public final class CouponToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final CouponCodeActivity activity;

    public CouponToggleListener(CouponCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Reads couponCheck itself rather than the isChecked argument, so the result follows that
        // checkbox whichever button fired the callback.
        if (this.activity.couponCheck.isChecked()) {
            this.activity.directPayView.setVisibility(View.VISIBLE);
            this.activity.couponPayView.setVisibility(View.GONE);
            this.activity.couponPayCard.setVisibility(View.GONE);
            this.activity.codeInput.setVisibility(View.GONE);
            this.activity.directPayCard.setVisibility(View.VISIBLE);
        } else {
            this.activity.directPayView.setVisibility(View.GONE);
            this.activity.couponPayView.setVisibility(View.VISIBLE);
            this.activity.couponPayCard.setVisibility(View.VISIBLE);
            this.activity.codeInput.setVisibility(View.VISIBLE);
            this.activity.directPayCard.setVisibility(View.GONE);
        }
    }

}
