package app.listeners;

import android.util.Log;
import android.widget.Toast;

import com.melrano.university.CouponCodeActivity;

/**
 * Network error on applying a coupon. It restores both pay views, closes progress and clears the
 * code, as the failure branch of CouponApplyResponseListener does.
 */
public final class CouponCodeErrorListener implements d.b.b.q.a_2 {
    public final CouponCodeActivity activity;

    public CouponCodeErrorListener(CouponCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(d.b.b.u error) {
        this.activity.directPayView.setEnabled(true);

        this.activity.couponPayView.setEnabled(true);

        this.activity.progressDialog.cancel();
        this.activity.couponCode = "";

        Log.d("AppLog", d.b.a.a.a_2.r("Ohh! That didn't work!").append(error.toString()).toString());

        d.b.a.a.a_2.A(error, this.activity.getApplicationContext(), Toast.LENGTH_SHORT);
    }
}
