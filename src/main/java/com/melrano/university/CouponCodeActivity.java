/*
 * Lets the user start an order for a course either with a coupon code or without one. The course
 * name, price, currency and image come from intent extras, and the name and email come from the
 * library user. Both pay handlers call DoInitOrder with a Course built from couponId and pass this
 * activity to CouponApplyResponseListener and CouponCodeErrorListener. They differ only in the
 * code they send and in which button they disable. The back button and the checkbox are wired to
 * listeners that also receive the activity.
 */
package com.melrano.university;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.Course;
import com.dorrevo.melrano.authlib.User;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import app.helpers.ActivityHelper;

import app.listeners.CouponApplyResponseListener;
import app.listeners.CouponCodeBackClickListener;
import app.listeners.CouponCodeErrorListener;
import app.listeners.CouponToggleListener;

public class CouponCodeActivity extends AppCompatActivity {

    public AuthLib authLib;
    public EditText codeInput;
    public CheckBox couponCheck;

    public TextView usernameView;
    public TextView emailView;
    public TextView currencyView;
    public TextView priceView;
    public TextView couponNameView;
    public TextView directPayView;
    public TextView couponPayView;
    public Button backButton;
    public CardView directPayCard;
    public CardView couponPayCard;
    public ImageView couponPhoto;
    public Dialog progressDialog;

    /**
     * Null until a pay handler runs. It is then the entered text on the coupon path and the empty
     * string on the direct path, and the listeners can read it from the activity.
     */
    public String couponCode = null;
    /**
     * Used as the Course id passed to DoInitOrder.
     */
    public String couponId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().log(getClass().getSimpleName() + ": onCreate");
        setContentView(R.layout.activity_coupon_code);

        usernameView = findViewById(R.id.course_username);
        backButton = findViewById(R.id.coupon_back);
        emailView = findViewById(R.id.course_email);
        couponNameView = findViewById(R.id.course_coupon_name);
        priceView = findViewById(R.id.course_coupon_price);
        couponCheck = findViewById(R.id.coupon_check);
        directPayView = findViewById(R.id.direct_pay);
        couponPayView = findViewById(R.id.coupon_pay);
        couponPhoto = findViewById(R.id.course_coupon_photo);
        directPayCard = findViewById(R.id.direct_pay_card);
        couponPayCard = findViewById(R.id.coupon_pay_card);
        currencyView = findViewById(R.id.course_coupon_currency);

        authLib = ActivityHelper.createAuthLib(this.getApplicationContext(), this);
        codeInput = findViewById(R.id.coupon_code_text);
        progressDialog = ActivityHelper.createProgressDialog(this);

        User user = authLib.GetLibUser();
        Intent intent = getIntent();
        String couponImage = intent.getStringExtra("COUPON_IMAGE");
        String courseName = intent.getStringExtra("COUPON_COURSE_NAME");
        String currency = intent.getStringExtra("COUPON_CURRENCY");
        // The plural key "COUPONS_PRICE" must match the sender exactly, or price is null.
        String price = intent.getStringExtra("COUPONS_PRICE");
        couponId = intent.getStringExtra("COUPON_ID");

        usernameView.setText(user.getFullName());
        emailView.setText(user.getUsername());
        priceView.setText(price);
        couponNameView.setText(courseName);
        currencyView.setText(currency);

        Picasso.get().load(couponImage).into(couponPhoto, null);

        backButton.setOnClickListener(new CouponCodeBackClickListener(this));
        couponCheck.setOnCheckedChangeListener(new CouponToggleListener(this));
    }

    /**
     * Takes a View, matching the signature of a layout click handler.
     */
    public void proceedToPayWithCoupon(View view) {
        // Disabled before the request so repeat taps cannot start a second order. Here it is
        // re-enabled only when the code is rejected.
        couponPayView.setEnabled(false);
        progressDialog.show();

        Course course = new Course(couponId);

        // Lengths from 5 to 20 inclusive pass. For example "ABCD" (4) is rejected and "SAVE10" (6)
        // is sent. The text is not trimmed, so spaces count toward the length.
        if(codeInput.getText().toString().length() < 5 || codeInput.getText().toString().length() > 20){
            Toast.makeText(this, "Please enter valid coupon code", Toast.LENGTH_SHORT).show();
            codeInput.setText("");
            // No request was made, so the dialog is closed here rather than by a listener.
            progressDialog.cancel();
            couponPayView.setEnabled(true);
        }
        else{
            couponCode = codeInput.getText().toString();
            authLib.DoInitOrder(course, couponCode, new CouponApplyResponseListener(this), new CouponCodeErrorListener(this));
        }
    }

    public void proceedToPayWithoutCoupon(View view) {
        // Nothing in this class re-enables it; that is left to the listeners or to leaving the
        // screen.
        directPayView.setEnabled(false);
        progressDialog.show();

        Course course = new Course(couponId);
        // An empty code marks the order as one without a coupon.
        couponCode = "";
        authLib.DoInitOrder(course, couponCode, new CouponApplyResponseListener(this), new CouponCodeErrorListener(this));
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Repeats the library's checks on every resume.
        authLib.DoAllChecks(getApplicationContext(), this);
    }
}
