/*
 * When the continue button is tapped, this logs an analytics "add_to_cart" event with the user's
 * default currency, the course name and the course price. It then cancels the dialog and opens the
 * coupon screen, passing the course id, name, image URL, price and currency as extras. Every value
 * is read from the course activity at tap time.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melrano.university.CouponCodeActivity;
import com.melrano.university.CourseDetailsActivity;

public final class BuyContinueClickListener implements View.OnClickListener {
    public final CourseDetailsActivity activity;
    public final Dialog dialog;

    public BuyContinueClickListener(CourseDetailsActivity activity,
                                    Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The currency is read once and used for both the analytics event and the coupon screen,
        // so the two always agree.
        String currency = activity.authLib.GetLibUser().getPaymentInfo().defaultCurrency.currency;
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = activity.authLib.GetAnalyticsBundle(analytics);
        bundle.putString("currency", currency);
        Bundle item = new Bundle();
        item.putString("item_name", activity.courseName);
        bundle.putParcelableArray("items", new Bundle[]{item});
        bundle.putDouble("value", activity.authLib.GetCoursePrice(activity.courseWithContent));
        analytics.logEvent("add_to_cart", bundle);
        Intent intent = new Intent(activity, CouponCodeActivity.class);
        intent.putExtra("COUPON_ID", activity.courseId);
        intent.putExtra("COUPON_COURSE_NAME", activity.courseName);
        intent.putExtra("COUPON_IMAGE", activity.courseImageUrl);
        // The price is logged as a double but passed as a string, so a price of 49.0 arrives as
        // "49.0".
        intent.putExtra("COUPONS_PRICE", String.valueOf(activity.authLib.GetCoursePrice(activity.courseWithContent)));
        intent.putExtra("COUPON_CURRENCY", currency);
        // The dialog is cancelled before the coupon screen starts.
        dialog.cancel();
        activity.startActivity(intent);
    }
}
