/*
 * Finishes the checkout screen once the server confirms a payment. The reply is parsed with User
 * as its data type. On "success" it shows a toast, hides the waiting texts, stops and hides the
 * loading animation, saves the returned user in the activity's auth library and shows the home
 * button. Any other status leaves the screen unchanged, with no message.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrevo.melrano.authlib.ServerResponse;
import com.dorrevo.melrano.authlib.User;
import com.melrano.university.CheckoutActivity;

import org.json.JSONObject;
import com.android.volley.Response;

public final class PaymentSuccessListener implements Response.Listener<JSONObject> {

    public final CheckoutActivity activity;

    public PaymentSuccessListener(CheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject object) {
        JSONObject json = (JSONObject) object;
        ServerResponse serverResponse = ServerResponse.getInstance(json, User.class);
        if (serverResponse.getStatus().equals("success")) {
            Toast.makeText(activity.context, "Payment successful", Toast.LENGTH_SHORT).show();
            activity.doNotCloseView.setVisibility(View.GONE);
            activity.pleaseWaitView.setVisibility(View.GONE);
            LottieAnimationView loadView = activity.loadView;
            loadView.cancelAnimation();
            activity.loadView.setVisibility(View.GONE);
            User user = (User) serverResponse.getData();
            activity.authLib.SetLibUser(user);
            activity.homeButton.setVisibility(View.VISIBLE);
        }
    }
}
