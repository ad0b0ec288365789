/*
 * Tests the login screen against the test server: form login, sign-in from saved credentials on
 * the login and splash screens, wrong-password and network failures, and the silent token refresh.
 * It also covers the password toggle, retry verification, the e-mailed device-change request, the
 * help screen and the exit dialog. logIn fills and submits the form and loggedIn waits for the
 * login to finish. Where a signed-in AuthLibImpl is set back to LOCKED, a later wait for UNLOCKED
 * can only pass once the next sign-in's device check has finished.
 */
package com.melrano.university;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.auth.AuthLibImpl;
import app.auth.JwtToken;
import app.auth.LockState;

public class LoginActivityTest extends AccountTestBase {

    /**
     * The address is typed in mixed case and still signs in. The button is disabled while the
     * request runs, enabled again afterwards, and the credentials are saved.
     */
    @Test
    public void loginOpensHomeAndSavesTheCredentials() throws Exception {
        LoginActivity activity = logIn("Learner@Example.com", PASSWORD);
        assertFalse(activity.findViewById(R.id.loginBtn).isEnabled());
        loggedIn(activity);
        assertEquals("Welcome back, Lena Learner", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.loginBtn).isEnabled());
        assertTrue(activity.authLib.IsUserLoginSaved());
    }

    @Test
    public void savedLoginSignsInWhenTheScreenOpens() throws Exception {
        // Locked again, so that the wait below sees the second login's attestation unlock it.
        signIn(open(LoginActivity.class)).lockState = LockState.LOCKED;
        loggedIn(open(LoginActivity.class));
    }

    /**
     * The splash screen goes straight to HomeActivity with the saved credentials, and relocking
     * first lets the wait see that sign-in finish.
     */
    @Test
    public void splashSignsInWithSavedCredentials() throws Exception {
        AuthLibImpl authLib = signIn(open(LoginActivity.class));
        authLib.lockState = LockState.LOCKED;
        next(open(SplashScreenActivity.class), HomeActivity.class);
        waitFor(() -> authLib.lockState == LockState.UNLOCKED);
    }

    /**
     * After a refused password the user stays on the form and nothing is started. With the server
     * stopped the same click fails differently, and nothing is saved in either case.
     */
    @Test
    public void wrongPasswordAndNetworkErrorKeepTheUserOnTheForm() throws Exception {
        LoginActivity activity = logIn(EMAIL, "Wrong@123");
        waitForToast("Invalid username or password");
        assertTrue(activity.findViewById(R.id.loginBtn).isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
        server.stop();
        activity.findViewById(R.id.loginBtn).performClick();
        waitForToast("Login failed");
        assertTrue(activity.findViewById(R.id.loginBtn).isEnabled());
        assertFalse(activity.authLib.IsUserLoginSaved());
    }

    @Test
    public void expiredTokenIsRefreshedSilentlyOrReportsItsError() throws Exception {
        // A 3-second lifetime lets the test reach an expired token quickly; the loop polls every
        // 100 ms until JwtToken reports it expired.
        server.setTokenLifetimeSeconds(3);
        AuthLibImpl authLib = (AuthLibImpl) logIn(EMAIL, PASSWORD).authLib;
        waitFor(() -> authLib.lockState == LockState.UNLOCKED);
        String token = authLib.GetLibUser().token;
        while (!new JwtToken(token).hasExpired()) {
            Thread.sleep(100);
        }
        // One-element arrays let the callbacks write a result that the waiting condition can then
        // read.
        JSONObject[] reply = new JSONObject[1];
        authLib.DoGetMyProgress(response -> reply[0] = response, error -> { });
        waitFor(() -> reply[0] != null);
        // The reply must succeed even though the token had expired, and the stored token must now
        // differ, which shows the library refreshed it before the call.
        assertEquals(reply[0].toString(), "success", reply[0].getString("status"));
        assertNotEquals(token, authLib.GetLibUser().token);

        String refreshed = authLib.GetLibUser().token;
        while (!new JwtToken(refreshed).hasExpired()) {
            Thread.sleep(100);
        }
        // With the refreshed token expired and the server down, the refresh cannot succeed, and
        // the error callback must receive a non-null value.
        server.stop();
        Object[] failed = new Object[1];
        authLib.DoGetMyProgress(response -> { }, error -> failed[0] = error);
        waitFor(() -> failed[0] != null);
    }

    /**
     * Each click flips the label and the field's input type, and the second click returns both to
     * their first state.
     */
    @Test
    public void showHidePassword() {
        LoginActivity activity = open(LoginActivity.class);
        CheckBox box = activity.findViewById(R.id.show_hide_password);
        EditText password = activity.findViewById(R.id.login_password);
        box.performClick();
        assertEquals("Hide Password", box.getText().toString());
        assertEquals(1, password.getInputType());
        box.performClick();
        assertEquals("Show Password", box.getText().toString());
        assertEquals(129, password.getInputType());
    }

    /**
     * Retrying verification with no registration in progress is refused with a toast.
     */
    @Test
    public void retryVerificationWithoutRegistrationIsRefused() throws Exception {
        open(LoginActivity.class).findViewById(R.id.retry_verification).performClick();
        waitForToast("Unable to send retry-verification request");
    }

    /**
     * Confirming the dialog closes it and starts a chooser that wraps a send intent with one
     * recipient and a fixed subject. The body is URL-safe Base64 and decodes to text with at least
     * three parts separated by "--".
     */
    @Test
    public void deviceChangeRequestIsSentByEmail() {
        LoginActivity activity = open(LoginActivity.class);
        activity.findViewById(R.id.device_change).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.con).performClick();
        assertFalse(dialog.isShowing());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"info@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Request for Device Change", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String request = new String(Base64.decode(mail.getStringExtra(Intent.EXTRA_TEXT), Base64.URL_SAFE));
        assertTrue(request, request.split("--").length >= 3);
    }

    /**
     * The help list has nine topic groups; group 3 is the text_rtdc string and group 4 has five
     * entries. Live support opens a web page, and the back button finishes the screen.
     */
    @Test
    public void helpListsTheTopicsAndLinksToLiveSupport() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.login_help).performClick();
        HelpActivity help = open(HelpActivity.class, next(login, HelpActivity.class));
        ExpandableListAdapter topics = ((android.widget.ExpandableListView) help.findViewById(R.id.expandableListView_help))
                .getExpandableListAdapter();
        assertEquals(9, topics.getGroupCount());
        assertEquals(help.getString(R.string.text_rtdc), topics.getGroup(3));
        assertEquals(5, topics.getChildrenCount(4));
        help.findViewById(R.id.live_support).performClick();
        assertEquals("https://learnhub.example/p/?page=live-support",
                shadowOf(help).getNextStartedActivity().getDataString());
        help.findViewById(R.id.support_back).performClick();
        assertTrue(help.isFinishing());
    }

    /**
     * Cancel closes the exit dialog and keeps the activity. A second back press followed by
     * continue finishes it.
     */
    @Test
    public void backAsksBeforeLeavingTheApp() {
        LoginActivity activity = open(LoginActivity.class);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exit_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_continue).performClick();
        assertTrue(activity.isFinishing());
    }
}
