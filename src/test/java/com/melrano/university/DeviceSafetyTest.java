/*
 * Checks the guards around login and the core it unlocks. The login screen checks for root; after
 * login the server's user config is read, and device attestation moves the AuthLib's lockState
 * from LOCKED to UNLOCKED or opens the warning screen with an error code. Each screen checks
 * permissions, USB debugging and mirroring, and the current screen gets FLAG_SECURE. serve
 * restarts the server on edited seed data before login. warning drains the intents started from
 * the application until the warning screen appears, then builds it and returns "title: message",
 * whose trailing code most tests compare.
 */
package com.melrano.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.auth.AppSecurity;
import app.auth.AuthLibImpl;
import app.auth.LockState;
import app.helpers.ActivityHelper;
import com.dorrevo.melrano.authlib.AuthFactory;
import com.dorrevo.melrano.authlib.Course;
import com.dorrevo.melrano.authlib.ServerResponse;
import com.dorrevo.melrano.authlib.User;
import com.dorrevo.melrano.authlib.Video;
import com.dorrevo.melrano.authlib.VideoQuery;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Jobs 5-7: the root block, the user config and device attestation that unlock the core after
 * login (or quit with their message), and the display checks (permissions, screen mirroring,
 * FLAG_SECURE).
 */
public class DeviceSafetyTest extends AppTestBase {

    /** Serves the stand-in's data with one value changed on the server's side (JSON). */
    private void serve(String object, String key, String json) throws Exception {
        // A null object edits the top level, otherwise the named child object. The value is parsed
        // as JSON, so "false" becomes a boolean while "\"OFF\"" becomes the string OFF.
        restartServer(data -> (object == null ? data : data.getAsJsonObject(object)).add(key, JsonParser.parseString(json)));
    }

    /** Types the learner's e-mail and password into the login screen and taps Login. */
    private static LoginActivity logIn() {
        // Returns right after the click. The login reply, config and attestation arrive later and
        // are awaited through waitFor or warning.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_emailid)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
        login.findViewById(R.id.loginBtn).performClick();
        return login;
    }

    /** A root manager app on the device, one of the things RootBeer looks for. */
    private void installRootManager() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.topjohnwu.magisk";
        // Installed through the shadow package manager, so the root check finds it on the next
        // check.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Waits for the app to open its warning screen, and returns the title and text it shows. */
    private String warning() throws InterruptedException {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each pass consumes started intents until a warning screen is found. Others, such as
            // the home screen, are dropped along the way.
            for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(WarningActivity.class.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        // The warning screen is built from the captured intent so its title and message views can
        // be read.
        WarningActivity screen = Robolectric.buildActivity(WarningActivity.class, found[0]).setup().get();
        return ((TextView) screen.findViewById(R.id.warning_title)).getText() + ": "
                + ((TextView) screen.findViewById(R.id.warning_message)).getText();
    }

    private void assertNoWarning() {
        // Consumes every started intent so far, so a later warning call only sees screens started
        // after this point.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(i.getComponent().getClassName().equals(WarningActivity.class.getName()));
        }
    }

    @Test
    public void rootedDeviceIsBlocked() throws Exception {
        // On a device without the root manager no warning opens. After it is installed, pause and
        // resume run the check again.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        assertNoWarning();
        installRootManager();
        login.pause().resume();
        String shown = warning();
        assertTrue(shown, shown.startsWith("Unsupported Device Detected: ") && shown.endsWith("ERR_RTB_DVC"));
        assertTrue(login.get().isFinishing());
        // On a rooted device createAuthLib returns null instead of an AuthLib.
        assertNull(ActivityHelper.createAuthLib(app, login.get()));
    }

    @Test
    public void loginUnlocksCoreActions() throws Exception {
        LoginActivity login = logIn();
        AuthLibImpl authLib = (AuthLibImpl) login.authLib;
        // Right after the click, attestation has not finished, so rating is refused with a toast
        // and a video download returns false with ERR_CRC_LCKD.
        authLib.DoRateCourse(new Course("c-1"), 5, r -> fail(), e -> fail());
        assertEquals("Action not allowed!", ShadowToast.getTextOfLatestToast());
        assertFalse(authLib.DoDownloadVideo(new Video(), new VideoQuery("c-1", "s-1", "v-1")));
        assertEquals("Cannot download video. ERR_CRC_LCKD", ShadowToast.getTextOfLatestToast());

        // Once unlocked, the same rating call reaches the server and its success reply is
        // delivered.
        waitFor(() -> authLib.lockState == LockState.UNLOCKED);
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        authLib.DoRateCourse(new Course("c-1"), 5, reply::set, e -> fail(e.toString()));
        waitFor(() -> reply.get() != null);
        assertEquals("success", reply.get().getString("status"));
        assertNoWarning();
    }

    @Test
    public void failedAttestationQuitsWithItsMessage() throws Exception {
        // The server checks the root itself no more, but the device's verdict still tells it
        serve("userConfig", "checkRoot", "false");
        // The root manager is installed after login, so only the attestation verdict can report
        // it.
        AuthLibImpl authLib = (AuthLibImpl) logIn().authLib;
        installRootManager();
        assertTrue(warning().endsWith("ERR_ASN_FAIL"));
        assertEquals(LockState.LOCKED, authLib.lockState);
        // A failed attestation also destroys the AuthFactory and leaves the core locked.
        assertTrue(AuthFactory.isDestroyed());
    }

    @Test
    public void serverRefusingAttestationQuits() throws Exception {
        // Giving the server a different package name makes it refuse the app's attestation.
        serve(null, "packageName", "\"com.example.other\"");
        AuthLibImpl authLib = (AuthLibImpl) logIn().authLib;
        String shown = warning();
        assertTrue(shown, shown.startsWith("App health check failed: ") && shown.endsWith("ERR_ASN_VLTN"));
        assertEquals(LockState.LOCKED, authLib.lockState);
    }

    @Test
    public void hardwareBackedLevelNeedsHardwareVerdict() throws Exception {
        // Requiring a hardware-backed level fails on this device with its own code.
        serve("userConfig", "asnLevel", "\"HARDWARE_BACKED\"");
        logIn();
        assertTrue(warning().endsWith("ERR_HASN_FAIL"));
    }

    @Test
    public void unreachableServerAfterLoginQuits() throws Exception {
        // Logs in through the AuthLib directly so that the server can be stopped inside the
        // success callback, after the user is set but before the config fetch.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AuthLibImpl authLib = (AuthLibImpl) login.authLib;
        authLib.DoLogin(new User(EMAIL, PASSWORD), r -> {
            authLib.SetLibUser((User) ServerResponse.getInstance(r, User.class).getData());
            server.stop();
        }, e -> fail());
        // No user config: the defaults hold and the attestation goes on, but cannot be verified
        String shown = warning();
        assertTrue(shown, shown.startsWith("Unable to contact Google Services: ") && shown.endsWith("ERR_ASN_NET"));
        // With no config fetched, the screen count stays at its default of 1.
        assertEquals(1, authLib.appSecurity.getNumScreens());
    }

    @Test
    public void levelOffSkipsAttestationAndPermissionCheck() throws Exception {
        // Level OFF skips attestation, so a denied RECORD_AUDIO raises no warning but the core
        // also stays locked.
        serve("userConfig", "asnLevel", "\"OFF\"");
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        AuthLibImpl authLib = (AuthLibImpl) logIn().authLib;
        // appSecurity is set once the config has been applied, which is the point at which these
        // checks mean anything.
        waitFor(() -> authLib.appSecurity != null);
        assertFalse(AppSecurity.isEnabled());
        assertNoWarning();
        assertEquals(LockState.LOCKED, authLib.lockState);
        authLib.DoRateCourse(new Course("c-1"), 5, r -> fail(), e -> fail());
        assertEquals("Action not allowed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screensWarnOnResume() throws Exception {
        AuthLibImpl authLib = (AuthLibImpl) logIn().authLib;
        waitFor(() -> authLib.lockState == LockState.UNLOCKED);
        ActivityController<CouponCodeActivity> screen = Robolectric.buildActivity(CouponCodeActivity.class).setup();
        assertNoWarning();
        // Denying a permission and running pause and resume makes the already open screen warn.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        screen.pause().resume();
        assertTrue(warning().startsWith("Grant all permissions: "));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With USB debugging on, a newly created screen warns and the core is locked again.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        Robolectric.buildActivity(CouponCodeActivity.class).setup();
        assertTrue(warning().startsWith("USB Debugging is ON: "));
        assertEquals(LockState.LOCKED, authLib.lockState);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        // Adding a second display counts as screen mirroring, and the warned screen finishes.
        ShadowDisplayManager.addDisplay("w1920dp-h1080dp");
        screen = Robolectric.buildActivity(CouponCodeActivity.class).setup();
        assertTrue(warning().startsWith("Screen Mirroring is ON: "));
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void secureDisplayCheckGuardsTheCurrentScreen() throws Exception {
        AuthLibImpl authLib = (AuthLibImpl) logIn().authLib;
        waitFor(() -> authLib.lockState == LockState.UNLOCKED);
        // A later screen asks for the lib, as the video player does before its watermark ticks
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers the player screen with the lib, so that CheckSecureDisplay acts on it.
        ActivityHelper.createAuthLib(app, player);
        // With a single display the check only sets FLAG_SECURE on the player's window. Once a
        // second display exists it warns, finishes the player and locks the core.
        authLib.CheckSecureDisplay();
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertNoWarning();
        ShadowDisplayManager.addDisplay("w1920dp-h1080dp");
        authLib.CheckSecureDisplay();
        assertTrue(warning().startsWith("Screen Mirroring is ON: "));
        assertTrue(player.isFinishing());
        assertEquals(LockState.LOCKED, authLib.lockState);
    }
}
