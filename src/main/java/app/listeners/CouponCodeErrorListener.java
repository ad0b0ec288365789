/*
 * Handles a network failure of the coupon request by undoing the in-progress state: both pay
 * buttons are enabled again, the progress dialog closes and the stored coupon code is cleared. The
 * error is then logged under "AppLog" and shown through Outlines.toastError.
 */
package app.listeners;

import android.util.Log;
import android.widget.Toast;

import com.melrano.university.CouponCodeActivity;
import com.android.volley.Response;
import support.outline.Outlines;
import com.android.volley.VolleyError;

public final class CouponCodeErrorListener implements Response.ErrorListener {
    public final CouponCodeActivity activity;

    public CouponCodeErrorListener(CouponCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.activity.directPayView.setEnabled(true);

        this.activity.couponPayView.setEnabled(true);

        this.activity.progressDialog.cancel();
        this.activity.couponCode = "";

        Log.d("AppLog", Outlines.newBuilder("Ohh! That didn't work!").append(error.toString()).toString());

        Outlines.toastError(error, this.activity.getApplicationContext(), Toast.LENGTH_SHORT);
    }
}
