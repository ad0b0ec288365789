/*
 * Robolectric tests that drive course purchase from the coupon screen to a verified order. A
 * signed-in user opens the coupon screen, and a coupon or direct-pay click creates an order and
 * starts the checkout screen. The tests then call the checkout's Razorpay callbacks themselves,
 * using a PaymentData built here and signed like a real one. Ownership is checked twice: in the
 * app user's bought courses and in the server's progress reply. `owns` reads `authLib`, so a test
 * must first sign in, through `couponScreen` or `signIn`.
 */
package com.melrano.university;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.View;

import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.BoughtCourse;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.razorpay.PaymentData;

import app.auth.RequestSigner;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying a course: coupon screen, order, Razorpay's callbacks, verification. */
public class PurchaseTest extends AppTestBase {
    /**
     * Set on sign-in and read by `owns`, so it is null until `couponScreen` or a direct `signIn`
     * has run in the same test.
     */
    private AuthLib authLib;

    /** The phone has Google Play services, allowed to deliver push messages (what firebase-messaging checks). */
    @Before
    public void installPlayServices() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // The send permission is listed as requested, and the matching flag in the next line marks
        // it granted; the two arrays pair up by index.
        gms.requestedPermissions = new String[]{"com.google.android.c2dm.permission.SEND"};
        gms.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        // Registers the package with Robolectric's package manager, so lookups for that package
        // name find it during every test.
        shadowOf(app.getPackageManager()).installPackage(gms);
    }

    /** The coupon screen as BuyContinueClickListener opens it, for a signed-in learner. */
    private CouponCodeActivity couponScreen(String courseId) throws Exception {
        // A throwaway activity is enough to sign in; the returned library is kept for `owns`.
        authLib = signIn(Robolectric.buildActivity(Activity.class).setup().get());
        // The price travels as the string "499.0" and the image URL points at the test server, so
        // the coupon screen loads it from there.
        Intent intent = new Intent(app, CouponCodeActivity.class).putExtra("COUPON_ID", courseId)
                .putExtra("COUPON_COURSE_NAME", "Course " + courseId).putExtra("COUPONS_PRICE", "499.0")
                .putExtra("COUPON_CURRENCY", "INR").putExtra("COUPON_IMAGE", server.getBaseUrl() + "/img/course/" + courseId + ".png");
        return Robolectric.buildActivity(CouponCodeActivity.class, intent).setup().get();
    }

    /** Waits for the order the coupon screen hands on, and opens the checkout screen with it. */
    private CheckoutActivity checkout(CouponCodeActivity coupon) throws Exception {
        // The checkout starts only after the order request answers, so this polls with `peek`,
        // which leaves the intent queued.
        waitFor(() -> shadowOf(coupon).peekNextStartedActivity() != null);
        // `getNextStartedActivity` removes the intent from the queue, so a second call for the
        // same coupon screen would return null.
        return Robolectric.buildActivity(CheckoutActivity.class, shadowOf(coupon).getNextStartedActivity()).setup().get();
    }

    /** Razorpay's result for the open order, signed with the key secret unless told otherwise. */
    private PaymentData payment(CheckoutActivity checkout, String signature) throws Exception {
        PaymentData data = new PaymentData();
        // The payment id is derived from the order id, so order 7 gets the payment id "pay_7".
        String paymentId = "pay_" + checkout.order.getId();
        Mac mac = Mac.getInstance("HmacSHA256");
        // The key is the server's payment key secret as UTF-8 bytes, the same secret the server
        // checks signatures against.
        mac.init(new SecretKeySpec(server.getPaymentKeySecret().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        // The signed message is the Razorpay order id, a pipe, then the payment id.
        for (byte b : mac.doFinal((checkout.order.getRpOrderId() + "|" + paymentId).getBytes(StandardCharsets.UTF_8))) {
            // Each MAC byte becomes two lowercase hex digits, so a byte of -1 gives "ff" and the
            // 32-byte MAC gives 64 characters.
            hex.append(String.format("%02x", b));
        }
        // A null signature means the correct hex MAC; any other value is used as it stands, as
        // `refusedVerificationBuysNothing` does with "00bad".
        String[][] fields = {{"setOrderId", checkout.order.getRpOrderId()}, {"setPaymentId", paymentId},
                {"setSignature", signature == null ? hex.toString() : signature}};
        for (String[] field : fields) {
            Method setter = PaymentData.class.getDeclaredMethod(field[0], String.class);
            // Lets the reflective call go through whatever access level the setters have.
            setter.setAccessible(true);
            setter.invoke(data, field[1]);
        }
        return data;
    }

    /** Whether the course is among the app user's bought courses, and among the server's (my-progress). */
    private boolean[] owns(String courseId) throws Exception {
        boolean inApp = false;
        for (BoughtCourse course : authLib.GetLibUser().getBoughtCourses()) {
            // `|=` keeps the flag true after any match, and an empty course list leaves it false.
            inApp |= course.getCourseId().equals(courseId);
        }
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        // Errors are ignored, so a failed request leaves `reply` null and the next wait does not
        // end on its own.
        authLib.DoGetMyProgress(reply::set, error -> { });
        waitFor(() -> reply.get() != null);
        // The server side is a substring test on the whole JSON text for the quoted id, so it
        // matches wherever "c-3" appears as a full string.
        return new boolean[]{inApp, reply.get().toString().contains("\"" + courseId + "\"")};
    }

    @Test
    public void buyWithCoupon() throws Exception {
        CouponCodeActivity coupon = couponScreen("c-3");
        coupon.codeInput.setText("DATA50");
        coupon.couponPayView.performClick();
        CheckoutActivity checkout = checkout(coupon);
        // The coupon toast is read after the checkout opens, because it appears once the order
        // exists.
        assertEquals("Coupon DATA50 applied: 50% off", ShadowToast.getTextOfLatestToast());
        assertEquals("Course c-3", checkout.courseName);
        // Razorpay's screen is started for a result, and its OPTIONS JSON has to carry the order's
        // Razorpay id.
        String razorpayOptions = shadowOf(checkout).getNextStartedActivityForResult().intent.getStringExtra("OPTIONS");
        assertTrue(razorpayOptions.contains("\"order_id\":\"" + checkout.order.getRpOrderId() + "\""));

        // A correctly signed result; the first argument is passed as null.
        checkout.onPaymentSuccess(null, payment(checkout, null));
        // Verification runs in the background, and the home button turning visible marks that it
        // has finished.
        waitFor(() -> checkout.homeButton.getVisibility() == View.VISIBLE);
        assertEquals("Payment successful", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, checkout.loadView.getVisibility());
        assertArrayEquals(new boolean[]{true, true}, owns("c-3"));
        // The device subscribed this install's push token to the course's topic (kept with Firebase's context).
        Task<String> token = FirebaseMessaging.getInstance().getToken();
        SharedPreferences topics = FirebaseApp.getInstance().getApplicationContext().getSharedPreferences("device_push_topics", 0);
        // Topics are stored per token, so the check waits until the token task completes and its
        // stored set holds the course topic.
        waitFor(() -> token.isComplete() && topics.getStringSet(token.getResult(), Collections.emptySet()).contains("/topics/c-3"));

        checkout.homeButton.performClick();
        Intent home = shadowOf(checkout).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Flags are compared exactly, so home must start in a new task that clears the old one and
        // carry no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    public void buyFromCourseDetailsWithoutCoupon() throws Exception {
        // There is no coupon-screen helper here, so the test signs in itself and sets `authLib`
        // for `owns`.
        authLib = signIn(Robolectric.buildActivity(Activity.class).setup().get());
        CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent(app, CourseDetailsActivity.class).putExtra("id", "c-2")).setup().get();
        // Course details load in the background, and a non-null name marks them loaded.
        waitFor(() -> details.courseName != null);
        details.payVideo.performClick();
        // Refusing the terms only closes the dialog, so the buy button can be clicked again.
        ShadowDialog.getLatestDialog().findViewById(R.id.buy_denied).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        details.payVideo.performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.buy_continue).performClick();
        assertFalse(terms.isShowing());
        Intent next = shadowOf(details).getNextStartedActivity();
        // The coupon screen's image extra is taken from the details screen's own image URL.
        assertEquals(details.courseImageUrl, next.getStringExtra("COUPON_IMAGE"));
        CouponCodeActivity coupon = Robolectric.buildActivity(CouponCodeActivity.class, next).setup().get();
        assertEquals(details.courseName, coupon.couponNameView.getText().toString());
        assertEquals(details.price.getText().toString(), coupon.priceView.getText().toString());
        assertEquals("INR", coupon.currencyView.getText().toString());

        // Unticking the coupon option swaps the code field for the direct-pay card.
        coupon.couponCheck.performClick();
        assertEquals(View.VISIBLE, coupon.directPayCard.getVisibility());
        assertEquals(View.GONE, coupon.codeInput.getVisibility());
        coupon.directPayView.performClick();
        CheckoutActivity checkout = checkout(coupon);
        // The direct path announces the order with a different toast than the coupon path.
        assertEquals("Order created", ShadowToast.getTextOfLatestToast());

        checkout.onPaymentSuccess(null, payment(checkout, null));
        waitFor(() -> checkout.homeButton.getVisibility() == View.VISIBLE);
        assertArrayEquals(new boolean[]{true, true}, owns("c-2"));
    }

    @Test
    public void failedPaymentShowsItsViewAndBuysNothing() throws Exception {
        CheckoutActivity checkout = checkout(clickDirectPay(couponScreen("c-2")));
        // Error code 0 with a JSON body shows the `description` text in the failed view and hides
        // the payment layout.
        checkout.onPaymentError(0, "{\"code\":\"BAD_REQUEST_ERROR\",\"description\":\"Card declined\"}", new PaymentData());
        assertEquals(View.VISIBLE, checkout.failedLayout.getVisibility());
        assertEquals("Card declined", checkout.failedView.getText().toString());
        assertEquals(View.GONE, checkout.paymentLayout.getVisibility());
        // A non-JSON message with null data falls back to the generic toast.
        checkout.onPaymentError(2, "Payment cancelled", null);
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new boolean[]{false, false}, owns("c-2"));
    }

    @Test
    public void refusedVerificationBuysNothing() throws Exception {
        CheckoutActivity checkout = checkout(clickDirectPay(couponScreen("c-2")));
        AtomicBoolean answered = new AtomicBoolean();
        // The shared client reports every finished request; `compareAndSet(false, …)` keeps the
        // flag true once a URL ending in order/verify has finished.
        RequestSigner.client.addRequestFinishedListener(request -> answered.compareAndSet(false, request.getUrl().endsWith("order/verify")));
        checkout.onPaymentSuccess(null, payment(checkout, "00bad"));
        waitFor(answered::get);
        // After a refused verification the wait view stays up and home never appears.
        assertEquals(View.VISIBLE, checkout.pleaseWaitView.getVisibility());
        assertEquals(View.GONE, checkout.homeButton.getVisibility());
        assertArrayEquals(new boolean[]{false, false}, owns("c-2"));
    }

    @Test
    public void refusedCouponsOpenNoCheckout() throws Exception {
        CouponCodeActivity coupon = couponScreen("c-2");
        // Both codes are refused at once: the toast is read right after the click with no wait,
        // the field is cleared and the button stays usable.
        for (String code : new String[]{"DATA", "DATA50DATA50DATA50DAT"}) {
            coupon.codeInput.setText(code);
            coupon.couponPayView.performClick();
            assertEquals("Please enter valid coupon code", ShadowToast.getTextOfLatestToast());
            assertEquals("", coupon.codeInput.getText().toString());
            assertTrue(coupon.couponPayView.isEnabled());
        }
        coupon.codeInput.setText("DATA50");
        coupon.couponPayView.performClick();
        // DATA50 works for c-3 in `buyWithCoupon` but the server refuses it for c-2, so this waits
        // for the asynchronous toast.
        waitFor(() -> "This coupon is not valid for this course".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(coupon.couponPayView.isEnabled() && coupon.directPayView.isEnabled());
        assertNull(shadowOf(coupon).getNextStartedActivity());
        coupon.backButton.performClick();
        assertTrue(coupon.isFinishing());
    }

    /**
     * Unticks the coupon option and then pays directly; `performClick` toggles, so calling this
     * twice on one screen would tick it again.
     */
    private static CouponCodeActivity clickDirectPay(CouponCodeActivity coupon) {
        coupon.couponCheck.performClick();
        coupon.directPayView.performClick();
        return coupon;
    }
}
