/*
 * Walks the forgot-password flow from the login screen through the reset request, the code form,
 * the success screen and a fresh login. The reset code is read from the server's latest message to
 * the user. Failing cases cover an unknown address, mismatched, too short or too simple passwords,
 * a wrong code and an unreachable server. requestCode drives the request form and enter fills and
 * submits the code form, and the screens are chained by building each activity from the intent the
 * previous one started.
 */
package com.melrano.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorrevo.melrano.authlib.AuthFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PasswordResetTest extends AccountTestBase {
    /**
     * Nine characters with an upper-case letter, lower-case letters, digits and a symbol, so it
     * passes both password checks the form makes.
     */
    static final String NEW_PASSWORD = "Fresh@456";

    /**
     * Reaches the request screen from the login screen's forgot-password link, the way a user
     * does, then types the address and submits.
     */
    static RequestResetPasswordActivity requestCode(String email) throws InterruptedException {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.forgot_password).performClick();
        RequestResetPasswordActivity request = open(RequestResetPasswordActivity.class, next(login, RequestResetPasswordActivity.class));
        type(request, R.id.frgt_password, email);
        request.findViewById(R.id.forgetbtn).performClick();
        return request;
    }

    /**
     * Fills the code, password and confirmation fields and submits, then returns the same activity
     * so a test can call it again on one screen.
     */
    static ResetPasswordActivity enter(ResetPasswordActivity reset, String code, String password, String confirm) {
        type(reset, R.id.reset_password, code);
        type(reset, R.id.reset_verify_password, password);
        type(reset, R.id.reset_confirm_verify, confirm);
        reset.findViewById(R.id.forget_btn).performClick();
        return reset;
    }

    @Test
    public void resetWithTheEmailedCodeThenLogInAgain() throws Exception {
        RequestResetPasswordActivity request = requestCode(EMAIL);
        Intent resetIntent = next(request, ResetPasswordActivity.class);
        assertEquals("A reset code was sent to " + EMAIL, ShadowToast.getTextOfLatestToast());
        ResetPasswordActivity reset = enter(open(ResetPasswordActivity.class, resetIntent),
                server.latestMessage(EMAIL).otp, NEW_PASSWORD, NEW_PASSWORD);
        ResetPasswordSuccessActivity done = open(ResetPasswordSuccessActivity.class, next(reset, ResetPasswordSuccessActivity.class));
        done.findViewById(R.id.reset_ok).performClick();
        Intent login = next(done, LoginActivity.class);
        // Compared for equality, so the login intent must carry exactly these two flags and no
        // others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
        assertTrue(done.isFinishing());
        assertTrue(AuthFactory.isDestroyed());

        // The logged-out factory serves no AuthLib in this process; the login screen opens in a new one.
        newProcess();
        // The old password no longer signs in and saves nothing; the new one then completes a full
        // login.
        assertFalse(logIn(EMAIL, PASSWORD).authLib.IsUserLoginSaved());
        waitForToast("Invalid username or password");
        loggedIn(logIn(EMAIL, NEW_PASSWORD));
    }

    @Test
    public void wrongEntriesAreRefused() throws Exception {
        requestCode("nobody@example.com");
        waitForToast("No account was found for this e-mail");
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, next(requestCode(EMAIL), ResetPasswordActivity.class));
        // Code "ABCDEFG" is never checked here, because a mismatched confirmation is caught first,
        // and both password fields are cleared.
        enter(reset, "ABCDEFG", NEW_PASSWORD, "Fresh@457");
        assertEquals("Password Doesn't Match", error(reset, R.id.reset_confirm_verify));
        assertEquals("", reset.verifyPasswordField.getText().toString());
        assertEquals("", reset.confirmPasswordField.getText().toString());
        // Six characters fails the 7-character minimum. The next pair is long enough but has no
        // upper-case letter or symbol.
        enter(reset, "ABCDEFG", "Fre@45", "Fre@45");
        assertEquals("Password must be have at least 7 character long", error(reset, R.id.reset_verify_password));
        enter(reset, "ABCDEFG", "fresh4567", "fresh4567");
        assertEquals("Password must be have at least 1 uppercase & 1 lowercase character, 1 number and 1 special symbol",
                error(reset, R.id.reset_confirm_verify));
        // Local validation failures never show the progress dialog.
        assertFalse(reset.progressDialog.isShowing());
        // A valid password with the wrong code reaches the server, which refuses it; the dialog
        // closes again afterwards.
        enter(reset, "ABCDEFG", NEW_PASSWORD, NEW_PASSWORD);
        waitForToast("The reset code is wrong or has expired");
        assertFalse(reset.progressDialog.isShowing());
        server.stop();
        // Even the right code cannot succeed with the server stopped. The dialog must close and no
        // next screen may start.
        enter(reset, server.latestMessage(EMAIL).otp, NEW_PASSWORD, NEW_PASSWORD);
        waitFor(() -> !reset.progressDialog.isShowing());
        assertNull(shadowOf(reset).getNextStartedActivity());
    }
}
