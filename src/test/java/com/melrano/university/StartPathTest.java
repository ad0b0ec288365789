/*
 * Tests the app's start-up path under Robolectric by building each activity from the intent the
 * previous one started: the launch intent opens InitActivity, which goes to SplashScreenActivity,
 * which goes to LoginActivity or to WarningActivity. Side cases call listener classes directly: an
 * update whose start throws, a library future that has already failed, a saved login while the
 * server is stopped, and permissions that are all denied. The app, server, signIn, waitFor and
 * nextStarted helpers are inherited from AppTestBase, so each test depends on the state that base
 * class sets up.
 */
package com.melrano.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.dorrevo.melrano.authlib.ActivityMessage;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import java.lang.reflect.Proxy;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.listeners.InitUpdateCompleteListener;
import app.listeners.SplashLoginRunnable;

public class StartPathTest extends AppTestBase {

    @Test
    public void launcherLeadsThroughSplashToTheLoginForm() throws Exception {
        // Starts InitActivity with the package's own launch intent, so it receives the same action
        // and categories a launcher tap would give it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        InitActivity init = Robolectric.buildActivity(InitActivity.class, launch).setup().get();

        Intent toSplash = nextStarted(init);
        assertEquals(SplashScreenActivity.class.getName(), toSplash.getComponent().getClassName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, toSplash).setup().get();

        Intent toLogin = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // Finishing can come after the start of the next screen, so the test waits for it instead
        // of checking once.
        waitFor(splash::isFinishing);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // Reaching the login form means both the email field and the button are shown.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_emailid).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginBtn).getVisibility());
    }

    /** An update whose screen cannot open lets the app go on. */
    @Test
    public void unstartableUpdateGoesOn() throws Exception {
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        // Consumes the splash start that InitActivity makes on its own during setup, so the final
        // check sees only the start the listener causes.
        nextStarted(init);
        FakeAppUpdateManager store = new FakeAppUpdateManager(app);
        // Makes the fake store report an update with available version code 2, so onSuccess
        // receives info that offers an update.
        store.setUpdateAvailable(2);
        // Every method of this proxy throws SendIntentException. startUpdateFlowForResult declares
        // that exception, so the listener receives it exactly as the system would raise it when
        // the update screen cannot open.
        AppUpdateManager unstartable = (AppUpdateManager) Proxy.newProxyInstance(AppUpdateManager.class.getClassLoader(),
                new Class<?>[]{AppUpdateManager.class}, (proxy, method, args) -> {
                    throw new IntentSender.SendIntentException();
                });
        // The field is swapped after setup, so only the listener's call reaches the failing proxy.
        init.appUpdateManager = unstartable;
        new InitUpdateCompleteListener(init).onSuccess(store.getAppUpdateInfo().getResult());
        // Despite the failed update screen, the listener still moves on to the splash.
        assertEquals(SplashScreenActivity.class.getName(), nextStarted(init).getComponent().getClassName());
    }

    /** When the app's library fails to load, the splash ends on the warning screen instead of waiting. */
    @Test
    public void libraryThatFailsToLoadEndsOnTheWarningScreen() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Consumes the splash's own start from setup, so the assertion below reads only the start
        // made by the runnable.
        nextStarted(splash);
        // failedFuture returns a future that has already failed, so run sees the load failure
        // without any waiting.
        new SplashLoginRunnable(splash, CompletableFuture.failedFuture(new IllegalStateException("no keystore"))).run();
        assertEquals(WarningActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** A saved login that cannot be used (here: the app starts offline) leads to the login form. */
    @Test
    public void savedLoginOfflineLeadsToTheLoginForm() throws Exception {
        // Saves a login while the server is still up; stopping the server next means the saved
        // login cannot be used at start-up.
        signIn(Robolectric.buildActivity(Activity.class).setup().get());
        server.stop();
        newProcess();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        // The splash finishes itself, so it does not remain behind the login form.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedPermissionsEndOnTheWarningScreen() throws Exception {
        // With every permission denied, InitActivity shows its own prompt before asking the
        // system.
        shadowOf(app).denyPermissions(PERMISSIONS);
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.cancelok_OK).performClick();
        // Tapping OK on the prompt makes InitActivity ask the system for the permissions with
        // request code 101.
        assertEquals(101, shadowOf(init).getLastRequestedPermission().requestCode);

        // Builds a result array matching PERMISSIONS in length with every entry DENIED, as the
        // system passes it, and feeds it back under the same code 101.
        int[] denied = new int[PERMISSIONS.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        init.onRequestPermissionsResult(101, PERMISSIONS, denied);
        Intent toWarning = shadowOf(init).getNextStartedActivity();
        assertEquals(WarningActivity.class.getName(), toWarning.getComponent().getClassName());

        WarningActivity warning = Robolectric.buildActivity(WarningActivity.class, toWarning).setup().get();
        assertEquals("Grant all permissions", ((TextView) warning.findViewById(R.id.warning_title)).getText().toString());
        // With the cancel button hidden, the action button is the only way out of the warning, and
        // tapping it closes the screen.
        assertEquals(View.GONE, warning.findViewById(R.id.warning_cancel).getVisibility());
        warning.findViewById(R.id.warning_action).performClick();
        assertTrue(warning.isFinishing());
    }
}
