/*
 * Handles the server reply to a coupon request on CouponCodeActivity. Either way it clears the
 * stored coupon code, re-enables both pay buttons, closes the progress dialog and toasts the
 * server's message. On success it also opens CheckoutActivity, passing the text of the coupon name
 * view and the returned Order.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.dorrevo.melrano.authlib.Order;
import com.dorrevo.melrano.authlib.ServerResponse;
import com.melrano.university.CheckoutActivity;
import com.melrano.university.CouponCodeActivity;

import org.json.JSONObject;
import com.android.volley.Response;

public final class CouponApplyResponseListener implements Response.Listener<JSONObject> {

    public final CouponCodeActivity activity;

    public CouponApplyResponseListener(CouponCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject o) {
        CouponCodeActivity activity = this.activity;
        // Parsed as an Order decrypted through the activity's authLib, unlike the User replies in the
        // other listeners.
        ServerResponse serverResponse = ServerResponse.getInstance((JSONObject) o, Order.class, activity.authLib);
        // Only the exact status "success" takes this branch; any other status, including a
        // different letter case, is treated as a failure.
        if (serverResponse.getStatus().equals("success")) {
            Order order = (Order) serverResponse.getData();
            activity.directPayView.setEnabled(true);
            activity.couponCode = "";
            activity.couponPayView.setEnabled(true);
            Intent intent = new Intent(activity, CheckoutActivity.class);
            intent.putExtra("COURSE_NAME", activity.couponNameView.getText().toString());
            // The Order travels under the key "drl.authlib.order", so whatever reads it back has
            // to use the same key.
            intent.putExtra("drl.authlib.order", order);
            Toast.makeText(activity.getApplicationContext(), serverResponse.getMessage(), Toast.LENGTH_SHORT).show();
            // The dialog is cancelled only after the checkout screen is requested, so progress
            // stays visible until then.
            activity.startActivity(intent);
            activity.progressDialog.cancel();
        } else {
            activity.couponCode = "";
            activity.directPayView.setEnabled(true);
            activity.couponPayView.setEnabled(true);
            activity.progressDialog.cancel();
            Toast.makeText(activity.getApplicationContext(), serverResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
