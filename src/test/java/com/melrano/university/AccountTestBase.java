package com.melrano.university;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.Robolectric;

import app.auth.AuthLibImpl;
import app.auth.LockState;
import org.robolectric.shadows.ShadowToast;

/** Steps the sign-in and account screens' tests share: open a screen, type, wait for the next one. */
public abstract class AccountTestBase extends AppTestBase {

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setError(null);
        field.setText(text);
    }

    static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Waits until the screen starts the expected one and returns its intent. */
    static Intent next(Activity activity, Class<?> expected) throws InterruptedException {
        Intent intent = nextStarted(activity);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for the home screen and for the login's device attestation to unlock the core. */
    static void loggedIn(LoginActivity activity) throws InterruptedException {
        next(activity, HomeActivity.class);
        waitFor(() -> ((AuthLibImpl) activity.authLib).lockState == LockState.UNLOCKED);
    }

    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Fills the login form and taps Login. */
    static LoginActivity logIn(String email, String password) {
        LoginActivity activity = open(LoginActivity.class);
        type(activity, R.id.login_emailid, email);
        type(activity, R.id.login_password, password);
        activity.findViewById(R.id.loginBtn).performClick();
        return activity;
    }
}
