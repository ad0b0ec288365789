/*
 * Takes a Razorpay payment for the Order passed in the intent and then asks the server to verify
 * it. onCreate hides both result panels, preloads Checkout and logs BEGIN_CHECKOUT. It then builds
 * the options JSON from the order and the library user and opens Checkout with this activity.
 * Razorpay reports back through onPaymentSuccess or onPaymentError. On success the activity shows
 * the payment panel and logs PURCHASE with the same analytics bundle. It also subscribes to a
 * topic named by the course id and sends a VerifyOrder, whose listeners receive this activity.
 */
package com.melrano.university;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.Order;
import com.dorrevo.melrano.authlib.VerifyOrder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import app.helpers.ActivityHelper;

import app.listeners.CheckoutErrorListener;
import app.listeners.PaymentSuccessListener;
import app.listeners.TopicSubscribeListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutActivity extends AppCompatActivity implements PaymentResultWithDataListener {
    public TextView orderIdView;
    public TextView paymentIdView;
    public Button homeButton;
    public LottieAnimationView loadView;

    public LinearLayout failedLayout;
    public TextView failedView;
    public LinearLayout paymentLayout;
    public TextView pleaseWaitView;
    public TextView doNotCloseView;
    /**
     * Holds the activity itself, set in onCreate.
     */
    public Context context;

    public AuthLib authLib = null;
    public Order order;
    public String courseName;

    public FirebaseAnalytics analytics;
    /**
     * Filled once in onCreate and logged with BEGIN_CHECKOUT. onPaymentSuccess adds item,
     * currency, transaction and value to the same bundle, so the PURCHASE event also carries
     * everything the bundle held at the start.
     */
    public Bundle analyticsBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().log(getClass().getSimpleName() + ": onCreate");
        setContentView(R.layout.payment_processing);

        orderIdView = findViewById(R.id.orderid);
        paymentIdView = findViewById(R.id.paymentid);
        doNotCloseView = findViewById(R.id.do_not_close);
        pleaseWaitView = findViewById(R.id.please_wait);

        failedView = findViewById(R.id.failed_textview);
        paymentLayout = findViewById(R.id.payment_layout);
        // Both result panels start hidden. onPaymentSuccess reveals paymentLayout and
        // onPaymentError reveals failedLayout.
        paymentLayout.setVisibility(View.GONE);
        loadView = findViewById(R.id.payment_load);
        homeButton = findViewById(R.id.go_to_home);
        failedLayout = findViewById(R.id.payment_failed_layout);
        failedLayout.setVisibility(View.GONE);

        context = this;
        authLib = ActivityHelper.createAuthLib(getApplicationContext(), this);
        order = (Order) getIntent().getSerializableExtra("drl.authlib.order");
        courseName = getIntent().getStringExtra("COURSE_NAME");

        // Starts loading Checkout's resources before open is called further down.
        Checkout.preload(getApplicationContext());
        analytics = FirebaseAnalytics.getInstance(this);
        analyticsBundle = authLib.GetAnalyticsBundle(analytics);
        analytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, analyticsBundle);

        JSONObject jsonObject;
        final Checkout checkout = new Checkout();
        // The order's gettId value is used as the Checkout key id.
        checkout.setKeyID(order.gettId());
        checkout.setImage(R.drawable.real_logo);
        try {
            jsonObject = new JSONObject();
            // A fixed display name; the description shown beside it is the course name from the
            // intent.
            jsonObject.put("name", "Melrano");
            jsonObject.put("description", courseName);

            jsonObject.put("currency", order.getCurrency());
            jsonObject.put("amount", order.getAmount());
            jsonObject.put("receipt", order.getRpReceipt());
            jsonObject.put("order_id", order.getRpOrderId());

            jsonObject.put("payment_capture", true);

            jsonObject.put("prefill.name", authLib.GetLibUser().getFullName());
            jsonObject.put("prefill.email", authLib.GetLibUser().getUsername());
            jsonObject.put("prefill.contact", authLib.GetLibUser().getMobile());

            jsonObject.put("theme.color", "#3F008E");

            // Carries the app's own course, order and user ids alongside the payment.
            JSONObject notes = new JSONObject();
            notes.put("HECourseID", order.getCourseId());
            notes.put("HEOrderID", order.getId());
            notes.put("HEUserID", order.getUsername());

            jsonObject.put("notes", notes);

            // Returns before any payment result. The outcome arrives later through the
            // PaymentResultWithDataListener methods of this activity.
            checkout.open(this, jsonObject);
        } catch (Exception e) {
            Log.e("drl", "Error in starting Checkout", e);
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        // Payment is done on Razorpay's side only. The order is confirmed once DoVerifyOrder's
        // listeners respond.
        Toast.makeText(this, "Please Wait for your Order verification", Toast.LENGTH_SHORT).show();

        paymentLayout.setVisibility(View.VISIBLE);

        String orderId = paymentData.getOrderId();
        String paymentId = paymentData.getPaymentId();

        orderIdView.setText(orderId);
        paymentIdView.setText(paymentId);

        loadView.playAnimation();

        analytics.setUserProperty("username", authLib.GetLibUser().getUsername());
        Bundle item = new Bundle();
        item.putString(FirebaseAnalytics.Param.ITEM_NAME, courseName);
        analyticsBundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Bundle[]{item});
        analyticsBundle.putString(FirebaseAnalytics.Param.CURRENCY, order.getCurrency().currency);
        analyticsBundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, paymentData.getOrderId());
        // VALUE is taken from getAmountDue, while the amount sent to Checkout came from getAmount.
        analyticsBundle.putDouble(FirebaseAnalytics.Param.VALUE, new Double(order.getAmountDue()));
        analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, analyticsBundle);

        // Subscribing to a FCM Topic
        String courseId = order.getCourseId();
        // The topic name is the course id. The subscription is requested before verification and
        // whatever its result.
        FirebaseMessaging.getInstance().subscribeToTopic(courseId).addOnCompleteListener(new TopicSubscribeListener(courseId));

        // Combines the app's order id, user and course with Razorpay's order id and with the
        // payment id and signature returned by Checkout.
        VerifyOrder verifyOrder = new VerifyOrder(order.getId(), authLib.GetLibUser().getUsername(), order.getCourseId(), order.getRpOrderId(), paymentData.getPaymentId(), paymentData.getSignature());
        Log.d("drl", "Order Id :" + order.getId());
        authLib.DoVerifyOrder(verifyOrder, new PaymentSuccessListener(this), new CheckoutErrorListener(this));
        // Runs right after the asynchronous verify call is issued, not after its reply.
        Checkout.clearUserData(this);

    }

    /**
     * Takes a View, matching the signature of a layout click handler.
     */
    public void GoHome(View view) {
        Intent intent = new Intent(CheckoutActivity.this, HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from HomeActivity
        // cannot return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        Log.d("drl", "onPaymentError i:" + i + " s: " + s);

        try {
            // Made visible before parsing. If parsing fails, the panel still shows with whatever
            // failedView already held, and only the generic toast appears.
            failedLayout.setVisibility(View.VISIBLE);
            JSONObject object = new JSONObject(s);
            // The value is discarded, but getString throws JSONException when "code" is absent,
            // which sends control to the catch.
            object.getString("code");
            String description = object.getString("description");
            failedView.setText(description);
            Toast.makeText(this, description, Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "Payment failed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Repeats the library's checks on every resume.
        authLib.DoAllChecks(getApplicationContext(), this);
    }
}
