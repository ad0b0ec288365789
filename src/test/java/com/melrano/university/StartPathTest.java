package com.melrano.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.dorrevo.melrano.authlib.ActivityMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartPathTest extends AppTestBase {

    @Test
    public void launcherLeadsThroughSplashToTheLoginForm() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        InitActivity init = Robolectric.buildActivity(InitActivity.class, launch).setup().get();

        Intent toSplash = nextStarted(init);
        assertEquals(SplashScreenActivity.class.getName(), toSplash.getComponent().getClassName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, toSplash).setup().get();

        Intent toLogin = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_emailid).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginBtn).getVisibility());
    }

    @Test
    public void deniedPermissionsEndOnTheWarningScreen() throws Exception {
        shadowOf(app).denyPermissions(PERMISSIONS);
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.cancelok_OK).performClick();
        assertEquals(101, shadowOf(init).getLastRequestedPermission().requestCode);

        int[] denied = new int[PERMISSIONS.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        init.onRequestPermissionsResult(101, PERMISSIONS, denied);
        Intent toWarning = shadowOf(init).getNextStartedActivity();
        assertEquals(WarningActivity.class.getName(), toWarning.getComponent().getClassName());

        WarningActivity warning = Robolectric.buildActivity(WarningActivity.class, toWarning).setup().get();
        assertEquals("Grant all permissions", ((TextView) warning.findViewById(R.id.warning_title)).getText().toString());
        assertEquals(View.GONE, warning.findViewById(R.id.warning_cancel).getVisibility());
        warning.findViewById(R.id.warning_action).performClick();
        assertTrue(warning.isFinishing());
    }
}
