/*
 * Robolectric tests for the registration screen, covering field validation in order, the account
 * request with its confirmation dialog, country and currency choice, email verification and the
 * first log-in. The static helpers `fill`, `filled` and `signUp` build on one another and can be
 * reused by other tests in the package. A test's outcome is read from toasts, dialogs, field
 * errors and the intents the screens start. Helpers such as `open`, `type`, `next`, `logIn` and
 * `error` are inherited from the base class.
 */
package com.melrano.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dorrevo.melrano.authlib.Currency;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.countrypicker.CountryPickerDialog;
import app.listeners.RegistrationSubmitClickListener;
import app.listeners.RegistrationTokenListener;

public class RegistrationActivityTest extends AccountTestBase {
    /**
     * An address with no account yet, unlike the base class's `EMAIL`, which
     * `serverRefusalAndNetworkErrorLetTheUserTryAgain` uses to get a refusal.
     */
    static final String NEW_EMAIL = "nina.newcomer@example.com";
    /**
     * It passes every password rule checked below: ten characters, with an upper case letter,
     * lower case letters, a digit and a symbol.
     */
    static final String NEW_PASSWORD = "Secret@123";

    /**
     * Overwrites all five fields, so one screen can be refilled for each case. The password goes
     * into `conf_pass` and the confirmation into `register_passwrd`, the same pairing the
     * validation cases use.
     */
    static RegistrationActivity fill(RegistrationActivity activity, String name, String mobile, String email,
                                     String password, String confirm) {
        type(activity, R.id.register_email_name, name);
        type(activity, R.id.mobile_no, mobile);
        type(activity, R.id.register_email, email);
        type(activity, R.id.conf_pass, password);
        type(activity, R.id.register_passwrd, confirm);
        return activity;
    }

    static RegistrationActivity filled(String email) {
        // A fresh screen with every field valid, so only the email decides what the server does.
        return fill(open(RegistrationActivity.class), "Nina Newcomer", "9876543210", email, NEW_PASSWORD, NEW_PASSWORD);
    }

    static Dialog signUp(RegistrationActivity activity) {
        // Both boxes start unticked and `performClick` toggles them, so calling this on a screen
        // already ticked would untick them.
        activity.privacyCheck.performClick();
        activity.termsCheck.performClick();
        activity.findViewById(R.id.RegisterBtn).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void registerVerifyThenLogIn() throws Exception {
        RegistrationActivity activity = filled(NEW_EMAIL);
        // The country code shows "+1" until another country is picked.
        assertEquals("+1", ((TextView) activity.findViewById(R.id.ccp)).getText().toString());
        activity.findViewById(R.id.ccp).performClick();
        CountryPickerDialog picker = (CountryPickerDialog) ShadowDialog.getLatestDialog();
        // A query with no match shows the no-result view.
        picker.searchEdit.setText("qqq");
        assertEquals(View.VISIBLE, picker.noResultView.getVisibility());
        picker.searchEdit.setText("+91");
        int india = 0;
        // Skips null entries and stops at the first country whose code is "in"; if none is found
        // the index runs past the end and `get` throws.
        while (picker.filteredCountries.get(india) == null || !picker.filteredCountries.get(india).countryCode.equals("in")) {
            india++;
        }
        // The found index is passed as both the position and the row id.
        picker.countryList.performItemClick(null, india, india);
        assertFalse(picker.isShowing());
        assertEquals("+91", activity.country_code);
        // The switch turns to USD, which becomes the user's default currency checked at the end of
        // the test.
        activity.currencySwitch.performClick();
        assertEquals("USD", activity.currencySwitch.getText().toString());

        Dialog confirm = signUp(activity);
        assertEquals("Ensure all the details are correct",
                ((TextView) confirm.findViewById(R.id.cancel_ok_text)).getText().toString());
        // Sign-up stays disabled while the confirmation dialog is open.
        assertFalse(activity.btnSignUp.isEnabled());
        confirm.findViewById(R.id.cancelok_OK).performClick();
        Intent done = next(activity, RegistrationSuccessActivity.class);
        assertEquals(NEW_EMAIL, done.getStringExtra("EMAIL_VERIFY"));
        // The chosen code is put before the number: "+91" plus "9876543210" gives "+919876543210".
        assertEquals("+919876543210", done.getStringExtra("MOBILE_VERIFY"));
        assertEquals(NEW_EMAIL, activity.bundle.getString("username"));

        RegistrationSuccessActivity success = open(RegistrationSuccessActivity.class, done);
        assertTrue(((TextView) success.findViewById(R.id.verification_text)).getText().toString().contains("+919876543210"));
        success.findViewById(R.id.ok).performClick();
        next(success, LoginActivity.class);

        logIn(NEW_EMAIL, NEW_PASSWORD);
        // Logging in before verification is refused with a toast.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Your account is not verified yet"));
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.retry_verification).performClick();
        waitForToast("The verification links were sent again to your e-mail and mobile");
        // Opening the latest message's link on the test server verifies the account; a 200 shows
        // the server accepted it.
        HttpURLConnection link = (HttpURLConnection) new URL(server.latestMessage(NEW_EMAIL).link).openConnection();
        assertEquals(200, link.getResponseCode());

        login = logIn(NEW_EMAIL, NEW_PASSWORD);
        loggedIn(login);
        // The currency switched before sign-up reached the account's payment info.
        assertEquals(Currency.USD, login.authLib.GetLibUser().getPaymentInfo().getDefaultCurrency());
    }

    @Test
    public void signUpChecksEachFieldInTurn() throws Exception {
        RegistrationActivity activity = open(RegistrationActivity.class);
        String pattern = "Password must be have at least 1 uppercase & 1 lowercase character, 1 number and 1 special symbol";
        // Each row holds name, mobile, email, password, confirmation, the field expected to show
        // the error, and its text. The rows run in field order and every earlier field is valid,
        // so only the first bad field can fail.
        Object[][] cases = {
                {"", "9876543210", NEW_EMAIL, NEW_PASSWORD, NEW_PASSWORD, R.id.register_email_name, "Field can't be Empty"},
                {"Nina N", "9876543210", NEW_EMAIL, NEW_PASSWORD, NEW_PASSWORD, R.id.register_email_name, "Full name is too short"},
                {"Nina Newcomer", "12345", NEW_EMAIL, NEW_PASSWORD, NEW_PASSWORD, R.id.mobile_no, "Please enter valid mobile number"},
                {"Nina Newcomer", "9876543210", "", NEW_PASSWORD, NEW_PASSWORD, R.id.register_email, "Field can't be Empty"},
                {"Nina Newcomer", "9876543210", "n@e.io", NEW_PASSWORD, NEW_PASSWORD, R.id.register_email, "Email is too short"},
                {"Nina Newcomer", "9876543210", "nina.example.com", NEW_PASSWORD, NEW_PASSWORD, R.id.register_email, "Please enter valid email ID"},
                {"Nina Newcomer", "9876543210", NEW_EMAIL, "", NEW_PASSWORD, R.id.conf_pass, "Field can't be Empty"},
                {"Nina Newcomer", "9876543210", NEW_EMAIL, "Ab1@xy", "Ab1@xy", R.id.conf_pass, "Password must be have at least 7 character long"},
                {"Nina Newcomer", "9876543210", NEW_EMAIL, NEW_PASSWORD, "", R.id.register_passwrd, "Field can't be Empty"},
                {"Nina Newcomer", "9876543210", NEW_EMAIL, NEW_PASSWORD, "Secret@124", R.id.register_passwrd, "Passwords doesn't match"},
                {"Nina Newcomer", "9876543210", NEW_EMAIL, "secret123", "secret123", R.id.register_passwrd, pattern},
        };
        // The same screen is reused and `fill` resets every field, so the earlier rows leave
        // nothing behind.
        for (Object[] c : cases) {
            fill(activity, (String) c[0], (String) c[1], (String) c[2], (String) c[3], (String) c[4]);
            activity.findViewById(R.id.RegisterBtn).performClick();
            assertEquals(c[6], error(activity, (int) c[5]));
        }
        fill(activity, "Nina Newcomer", "9876543210", NEW_EMAIL, NEW_PASSWORD, NEW_PASSWORD);
        activity.findViewById(R.id.RegisterBtn).performClick();
        // The privacy box is checked before the terms box.
        assertEquals("Please accept our privacy policies", ShadowToast.getTextOfLatestToast());
        activity.privacyCheck.performClick();
        activity.findViewById(R.id.RegisterBtn).performClick();
        assertEquals("Please accept our terms and conditions", ShadowToast.getTextOfLatestToast());
        activity.termsCheck.performClick();
        activity.findViewById(R.id.RegisterBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.cancelok_Cancel).performClick();
        assertFalse(confirm.isShowing());
        // Cancelling the confirmation turns sign-up back on at once.
        assertTrue(activity.btnSignUp.isEnabled());
        activity.findViewById(R.id.RegisterBtn).performClick();
        ShadowDialog.getLatestDialog().cancel();
        // Dismissing the dialog with `cancel()` also turns sign-up back on, though the test waits
        // for it.
        waitFor(() -> activity.btnSignUp.isEnabled());
    }

    @Test
    public void serverRefusalAndNetworkErrorLetTheUserTryAgain() throws Exception {
        // `EMAIL` already has an account, so the server refuses it.
        RegistrationActivity activity = filled(EMAIL);
        signUp(activity).findViewById(R.id.cancelok_OK).performClick();
        waitForToast("An account with this e-mail already exists. Please log in");
        assertTrue(activity.btnSignUp.isEnabled());
        // With the server stopped the request fails, and the screen must hide its progress dialog
        // and turn sign-up back on.
        server.stop();
        activity.findViewById(R.id.RegisterBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelok_OK).performClick();
        waitFor(() -> activity.btnSignUp.isEnabled());
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Error"));

        // The device's token service fails
        activity.findViewById(R.id.RegisterBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The progress dialog is shown by hand because the listener below is built directly, not
        // by the click.
        activity.progressDialog.show();
        // Feeds the token listener a failed task, as the device's token service would.
        new RegistrationTokenListener(new RegistrationSubmitClickListener(activity, confirm))
                .onComplete(Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE")));
        assertEquals("Unable to Register ERR_FBT_FAIL", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(activity.btnSignUp.isEnabled());
    }

    @Test
    public void passwordTicksAndShowButtons() {
        RegistrationActivity activity = open(RegistrationActivity.class);
        View tick = activity.findViewById(R.id.correct_tic_pass);
        View confirmTick = activity.findViewById(R.id.correct_tic_confirm);
        type(activity, R.id.conf_pass, "secret12");
        // "secret12" has no upper case letter or symbol, so the password tick stays hidden.
        assertEquals(View.GONE, tick.getVisibility());
        type(activity, R.id.conf_pass, NEW_PASSWORD);
        assertEquals(View.VISIBLE, tick.getVisibility());
        type(activity, R.id.register_passwrd, "Secret@12");
        // A confirmation that differs from the password shows the error drawable.
        assertEquals(R.drawable.error, shadowOf(confirmTick.getBackground()).getCreatedFromResId());
        type(activity, R.id.register_passwrd, NEW_PASSWORD);
        assertEquals(R.drawable.tik, shadowOf(confirmTick.getBackground()).getCreatedFromResId());
        // Symbols at both ends still meet the rules, so the matching pair shows the tick.
        type(activity, R.id.conf_pass, "*Secret+12");
        type(activity, R.id.register_passwrd, "*Secret+12");
        assertEquals(R.drawable.tik, shadowOf(confirmTick.getBackground()).getCreatedFromResId());

        activity.showpass.performClick();
        // Showing the password switches the field to plain text input.
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT, activity.passwrd.getInputType());
        assertEquals(R.drawable.visibility, shadowOf(activity.showpass.getBackground()).getCreatedFromResId());
        activity.showcnfpass.performClick();
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT, activity.cnfpasswrd.getInputType());
        activity.showpass.performClick();
        // Hiding it again gives 129, which is TYPE_CLASS_TEXT (1) plus
        // TYPE_TEXT_VARIATION_PASSWORD (128).
        assertEquals(129, activity.passwrd.getInputType());
        assertEquals(R.drawable.invisible, shadowOf(activity.showpass.getBackground()).getCreatedFromResId());
    }

    @Test
    public void campaignLinkPoliciesAndBack() {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://academy.example/signup?method=mail&utm_medium=email&utm_source=news&utm_campaign=spring"));
        // The manifest routes this link to the registration screen.
        assertEquals(RegistrationActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ActivityController<RegistrationActivity> controller = Robolectric.buildActivity(RegistrationActivity.class, link).setup();
        RegistrationActivity activity = controller.get();
        // Query names map to bundle keys: method, utm_medium, utm_source and utm_campaign become
        // method, medium, source and campaign.
        assertEquals("mail", activity.bundle.getString("method"));
        assertEquals("email", activity.bundle.getString("medium"));
        assertEquals("news", activity.bundle.getString("source"));
        assertEquals("spring", activity.bundle.getString("campaign"));
        // A new link delivered to the running screen replaces the campaign value in the same
        // bundle.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://academy.example/signup?utm_campaign=autumn")));
        assertEquals("autumn", activity.bundle.getString("campaign"));

        activity.findViewById(R.id.privacy).performClick();
        assertEquals("https://university.example/p/?page=privacy-policy", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.termsText).performClick();
        assertEquals("https://app.example/p/?page=terms-and-conditions", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.backreg).performClick();
        assertTrue(activity.isFinishing());
        RegistrationActivity other = open(RegistrationActivity.class);
        // The create-account link also closes the registration screen.
        other.findViewById(R.id.createAccount).performClick();
        assertTrue(other.isFinishing());
        RegistrationSuccessActivity success = open(RegistrationSuccessActivity.class);
        // Back on the success screen opens log-in and closes itself.
        success.onBackPressed();
        assertEquals(LoginActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        assertTrue(success.isFinishing());
    }
}
