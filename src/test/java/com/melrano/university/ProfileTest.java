/*
 * Tests the profile tab of the home screen and the update-password and update-mobile screens
 * against the test server: where each profile entry leads, the currency and theme dialogs,
 * sign-out, and password and mobile changes with their failure and validation paths. start signs
 * in between create and the later lifecycle steps, so checks those steps run already see a user.
 * click idles the main looper after each click so that posted work has run before the assertions.
 * warningTitle reads the title WarningActivity shows for the result, and serverUser signs in again
 * to read back what the server stored.
 */
package com.melrano.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.dorrevo.melrano.authlib.AuthFactory;
import com.dorrevo.melrano.authlib.Currency;
import com.dorrevo.melrano.authlib.User;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melrano.university.fragments.ProfileFragment;

import app.auth.AuthLibImpl;
import app.auth.LockState;

import java.lang.reflect.Field;
import java.util.Collection;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile tab and the password and mobile screens it opens. */
public class ProfileTest extends AppTestBase {

    /** Starts a screen the way the app reaches it: signed in before it resumes and runs its checks. */
    private <T extends Activity> T start(Class<T> type) throws Exception {
        // Only create runs first, so the factory can be asked for a user before the screen's later
        // lifecycle steps.
        ActivityController<T> controller = Robolectric.buildActivity(type).create();
        // A user already signed in, for example by an earlier start in the same test, is reused
        // and not signed in again.
        if (AuthFactory.getInstance(app, controller.get()).GetLibUser() == null) signIn(controller.get());
        return controller.start().postCreate(null).resume().postResume().visible().get();
    }

    /** The fourth tab of the home screen. */
    private ProfileFragment openProfile() throws Exception {
        // The profile is item four of the bottom navigation; the host's primary navigation
        // fragment is the tab on screen.
        HomeActivity home = start(HomeActivity.class);
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_profile);
        waitFor(() -> true);
        return (ProfileFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * The owner must be a Dialog, an Activity or a ProfileFragment; any other type fails the cast.
     */
    private static void click(Object owner, int id) {
        (owner instanceof Dialog ? ((Dialog) owner).findViewById(id)
                : owner instanceof Activity ? ((Activity) owner).findViewById(id)
                : ((ProfileFragment) owner).requireView().findViewById(id)).performClick();
        // Runs the work the click posted to the main looper before returning.
        shadowOf(getMainLooper()).idle();
    }

    /** The title WarningActivity shows for the message a screen sent it. */
    private static String warningTitle(Activity from) throws Exception {
        // getNextStartedActivity removes each intent it returns, so the loop skips launches of
        // other screens until one for WarningActivity appears and keeps it in the one-element
        // array.
        Intent[] sent = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && WarningActivity.class.getName().equals(next.getComponent().getClassName())) sent[0] = next;
            return sent[0] != null;
        });
        // Built from the captured intent, so the title is the one the intent asks for.
        WarningActivity warning = Robolectric.buildActivity(WarningActivity.class, sent[0]).setup().get();
        return ((TextView) warning.findViewById(R.id.warning_title)).getText().toString();
    }

    /** The user's record as the server now holds it: the one a new sign-in returns. */
    private static User serverUser(Activity activity) throws Exception {
        ((AuthLibImpl) AuthFactory.getInstance(activity.getApplicationContext(), activity)).lockState = LockState.LOCKED;
        return signIn(activity).GetLibUser();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void profileShowsUserAndOpensEachEntry() throws Exception {
        ProfileFragment profile = openProfile();
        assertEquals("Lena Learner", ((TextView) profile.requireView().findViewById(R.id.profile_name)).getText().toString());
        assertEquals("INR", ((TextView) profile.requireView().findViewById(R.id.profile_currency)).getText().toString());
        // Query suffix shared by both messaging links, which differ only in the number before it;
        // it carries the user's address and mobile, URL-encoded.
        String wa = "?&text=Email%20ID:%20learner%40example.com%0AMobile:%20%2B919876543210&source=com.melrano.university";
        // Each row pairs an entry's view id with what it must open: a class name for app screens,
        // the first recipient for the mail chooser, or the data string for links.
        Object[][] entries = {
                {R.id.profile_password, UpdatePasswordActivity.class.getName()},
                {R.id.profile_update_mobile, UpdateMobileActivity.class.getName()},
                {R.id.profile_help, HelpActivity.class.getName()},
                {R.id.profile_faq, "https://company.example/p/?page=app-faq"},
                {R.id.profile_privacy, "https://academy.example/p/?page=privacy-policy"},
                {R.id.profile_terms, "https://academy.example/p/?page=terms-and-conditions"},
                {R.id.profile_rate, "https://academy.example/r/university-app"},
                {R.id.profile_website, "https://academy.example/"},
                {R.id.profile_facebook, "https://www.facebook.com/exampleacademy"},
                {R.id.profile_instagram, "https://instagram.com/companyprofile?igshid=1ltc3ktcrch1k"},
                {R.id.profile_linkedin, "https://www.linkedin.com/company/exampleacademy/"},
                {R.id.profile_twitter, "https://twitter.com/ExampleAcademy?s=20"},
                {R.id.profile_email_us, "info@company.example"},
                {R.id.profile_whatsapp, "https://wa.me/+15555550100" + wa},
                {R.id.profile_whatsapp_india, "https://wa.me/+910000000000" + wa}};
        Activity host = profile.requireActivity();
        for (Object[] entry : entries) {
            click(profile, (Integer) entry[0]);
            Intent intent = shadowOf(host).getNextStartedActivity();
            // Intents with a component are app screens, a chooser is the mail entry, and any other
            // intent is a link.
            String opened = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : Intent.ACTION_CHOOSER.equals(intent.getAction())
                    ? ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]
                    : intent.getDataString();
            assertEquals(entry[1], opened);
        }
    }

    @Test
    public void currencyChangeIsStoredOnTheServer() throws Exception {
        ProfileFragment profile = openProfile();
        // A confirmation dialog comes first; only after OK does the currency dialog open, with
        // INR, the user's current currency, already checked.
        click(profile, R.id.profile_change_currency);
        click(ShadowDialog.getLatestDialog(), R.id.cancelok_OK);
        assertTrue(((RadioButton) profile.dialog.findViewById(R.id.inr)).isChecked());
        ((RadioButton) profile.dialog.findViewById(R.id.usd)).setChecked(true);
        click(profile.dialog, R.id.submitCurrency);
        assertEquals("Currency Update Successful", warningTitle(profile.requireActivity()));
        // Read back by signing in again, so the USD value comes from the server and not from local
        // state.
        assertEquals(Currency.USD, serverUser(profile.requireActivity()).getPaymentInfo().getDefaultCurrency());
    }

    @Test
    public void currencyChangeWithoutTheServerFails() throws Exception {
        ProfileFragment profile = openProfile();
        click(profile, R.id.profile_change_currency);
        click(ShadowDialog.getLatestDialog(), R.id.cancelok_OK);
        // Stopped after the dialog opens, so only the submission fails, and the progress dialog
        // must still close.
        server.stop();
        click(profile.dialog, R.id.submitCurrency);
        assertEquals("Currency Update Failed", warningTitle(profile.requireActivity()));
        assertFalse(profile.progressDialog.isShowing());
    }

    @Test
    public void themeIsAppliedAndSaved() throws Exception {
        ProfileFragment profile = openProfile();
        Context context = profile.requireContext().getApplicationContext();
        click(profile, R.id.profile_theme);
        assertTrue(((RadioButton) profile.dialog.findViewById(R.id.light)).isChecked());
        ((RadioButton) profile.dialog.findViewById(R.id.night)).setChecked(true);
        // Screens that earlier tests left open in this JVM would follow the new night mode too.
        Field openScreens = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        openScreens.setAccessible(true);
        ((Collection<?>) openScreens.get(null)).clear();
        click(profile.dialog, R.id.submitTheme);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The choice is also stored in the "THEME_NAME" preferences under the key "name".
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, context.getSharedPreferences("THEME_NAME", Context.MODE_PRIVATE).getInt("name", 0));
        // Back to the mode every test's App starts with, so no later test recreates these screens.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // Lets the mode reset finish on the main looper before the test ends.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void signOutDestroysTheAuthLibAndQuits() throws Exception {
        ProfileFragment profile = openProfile();
        // Cancel keeps the factory; the confirm button destroys it and finishes the host activity.
        click(profile, R.id.profile_logout);
        click(profile.logoutDialog, R.id.cancel_logout);
        assertFalse(profile.logoutDialog.isShowing());
        assertFalse(AuthFactory.isDestroyed());
        click(profile, R.id.profile_logout);
        click(profile.logoutDialog, R.id.exit_signout);
        assertTrue(AuthFactory.isDestroyed());
        assertTrue(profile.requireActivity().isFinishing());
    }

    @Test
    public void passwordChangeReachesTheServerAndRestarts() throws Exception {
        UpdatePasswordActivity screen = start(UpdatePasswordActivity.class);
        type(screen, R.id.old_password, PASSWORD);
        type(screen, R.id.new_password, "Changed@456");
        type(screen, R.id.change_confirm_password, "Changed@456");
        click(screen, R.id.change_pswd_next);
        // Success destroys the factory, so the test waits for that before it checks the toast and
        // the restart into InitActivity.
        waitFor(AuthFactory::isDestroyed);
        assertEquals("Password change successful", ShadowToast.getTextOfLatestToast());
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(InitActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The logged-out factory serves no AuthLib in this process; the new password works in a new one.
        newProcess();
        JSONObject[] reply = new JSONObject[1];
        // A direct DoLogin with the new password proves the server stored the change.
        AuthFactory.getInstance(app, screen).DoLogin(new User(EMAIL, "Changed@456"), r -> reply[0] = r, e -> { });
        waitFor(() -> reply[0] != null);
        assertEquals("success", reply[0].getString("status"));
    }

    @Test
    public void mobileChangeIsStoredOnTheServer() throws Exception {
        UpdateMobileActivity screen = start(UpdateMobileActivity.class);
        type(screen, R.id.mobile_no_change, "9123456789");
        type(screen, R.id.password_for_mobile, PASSWORD);
        click(screen, R.id.mobileUpdates);
        click(ShadowDialog.getLatestDialog(), R.id.cancelok_OK);
        assertEquals("Mobile Update Successful", warningTitle(screen));
        // The server keeps the screen's country code joined to the typed number.
        assertEquals(screen.countryCode + "9123456789", serverUser(screen).getMobile());
    }

    @Test
    public void mobileChangeWithoutTheServerFails() throws Exception {
        UpdateMobileActivity screen = start(UpdateMobileActivity.class);
        type(screen, R.id.mobile_no_change, "9123456789");
        type(screen, R.id.password_for_mobile, PASSWORD);
        server.stop();
        click(screen, R.id.mobileUpdates);
        click(ShadowDialog.getLatestDialog(), R.id.cancelok_OK);
        // With the server stopped, the mobile screen reports "Profile Update Failed" and closes
        // its progress dialog.
        assertEquals("Profile Update Failed", warningTitle(screen));
        assertFalse(screen.progressDialog.isShowing());
    }

    @Test
    public void profileScreensRejectBadInput() throws Exception {
        UpdatePasswordActivity password = start(UpdatePasswordActivity.class);
        type(password, R.id.new_password, "Changed@456");
        click(password, R.id.change_pswd_next);
        // An empty old password is caught on the form; a wrong one is rejected and clears the
        // new-password field.
        assertEquals("Field Can't be empty", password.oldPasswordField.getError().toString());
        type(password, R.id.old_password, "Wrong@123");
        type(password, R.id.new_password, "Changed@456");
        type(password, R.id.change_confirm_password, "Changed@456");
        click(password, R.id.change_pswd_next);
        assertEquals("Old Password is incorrect", password.oldPasswordField.getError().toString());
        assertEquals("", password.newPasswordField.getText().toString());

        // The signed-in user from the first start is reused. An empty password shows a field
        // error, while a wrong one only gives a toast.
        UpdateMobileActivity mobile = start(UpdateMobileActivity.class);
        type(mobile, R.id.mobile_no_change, "9123456789");
        click(mobile, R.id.mobileUpdates);
        assertEquals("Field can't be empty", mobile.passwordField.getError().toString());
        type(mobile, R.id.password_for_mobile, "Wrong@123");
        click(mobile, R.id.mobileUpdates);
        assertEquals("Please enter correct password", ShadowToast.getTextOfLatestToast());

        ProfileFragment profile = openProfile();
        click(profile, R.id.profile_change_currency);
        click(ShadowDialog.getLatestDialog(), R.id.cancelok_OK);
        ((RadioGroup) profile.dialog.findViewById(R.id.radioGroup)).clearCheck();
        click(profile.dialog, R.id.submitCurrency);
        assertEquals("Please select currency type", ShadowToast.getTextOfLatestToast());
    }
}
