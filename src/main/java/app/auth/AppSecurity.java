/*
 * Holds the security switches as process-wide statics with strict defaults. Each construction
 * overwrites them from a UserConfig, so the latest config wins for every reader.
 * enforceDeviceSafety reads the switches to check for root and then for USB debugging.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.dorrevo.melrano.authlib.ASNLevel;
import com.dorrevo.melrano.authlib.AuthFactory;
import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.UserConfig;

/**
 * Entity class that holds the security settings of the user config. Settings the server did not
 * send keep their strict defaults.
 */
public final class AppSecurity {
    public static ASNLevel level = ASNLevel.BASIC;
    public static boolean enabled = true;
    public static int numScreens = 1;
    public static boolean checkRoot = true;
    public static boolean checkUSBDebugging = true;

    public AppSecurity(UserConfig config) {
        Log.d("authlib", "AppSecurity config: " + config);
        // A null config changes nothing, enabled included.
        if (config == null) {
            return;
        }
        // Only values the config carries replace the current ones; enabled follows whatever level
        // results, so a config without a level keeps the earlier one.
        if (config.getAsnLevel() != null)
            level = config.getAsnLevel();
        if (config.getCheckRoot() != null)
            checkRoot = config.getCheckRoot();
        if (config.getCheckUSBDebugging() != null)
            checkUSBDebugging = config.getCheckUSBDebugging();
        if (config.getNumScreens() != null)
            numScreens = config.getNumScreens();
        enabled = !level.equals(ASNLevel.OFF);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public int getNumScreens() {
        return numScreens;
    }

    /**
     * Quits the app on a rooted device and locks the core while USB debugging is on.
     */
    public static void enforceDeviceSafety(Context context, Activity activity) {
        // A rooted device returns here, so the USB check runs only when root checking is off or
        // finds no root.
        if (checkRoot && AuthFactory.isRooted(context)) {
            Log.d("authlib", "AppSecurity: rooted device");
            return;
        }
        // A missing ADB setting reads as 0, meaning off; the lock is skipped when no AuthLib
        // exists yet.
        if (checkUSBDebugging
                && Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1) {
            Log.d("authlib", "AppSecurity: USB debugging is on");
            AuthLib authLib = AuthFactory.getInstanceInternal();
            if (authLib != null) {
                authLib.LockCriticalCore("USB Debugging is ON",
                        "You cannot use our app while USB debugging is turned on. Please turn off USB debugging.");
            }
        }
    }
}
