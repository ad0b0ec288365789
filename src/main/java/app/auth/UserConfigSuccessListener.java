/*
 * Applies the user config returned after login, runs local device checks, then requests SafetyNet
 * attestation. A non-success response still builds AppSecurity, from a null config, so the flow
 * continues. The checks run in order: AppSecurity.enforceDeviceSafety, a permissions check when
 * AppSecurity.enabled is set, and a display-count check against AppSecurity.numScreens. A failed
 * check sends an ActivityMessage to the current activity but does not stop the attestation request
 * at the end.
 */
package app.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.dorrevo.melrano.authlib.ActivityMessage;
import com.dorrevo.melrano.authlib.AuthFactory;
import com.dorrevo.melrano.authlib.Device;
import com.dorrevo.melrano.authlib.IAppSafetyNetReason;
import com.dorrevo.melrano.authlib.ServerResponse;
import com.dorrevo.melrano.authlib.UserConfig;

import org.json.JSONObject;

/**
 * Entity class that handles user config verification response.
 */
public final class UserConfigSuccessListener implements Response.Listener<JSONObject> {
    public final AuthLibImpl authLib;
    public final Device device;

    public UserConfigSuccessListener(AuthLibImpl authLib, Device device) {
        this.authLib = authLib;
        this.device = device;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        /* Parsing received result */
        UserConfig userConfig = null;
        // The data payload is mapped to UserConfig, using the internal AuthFactory instance passed
        // as the third argument.
        ServerResponse resObj = ServerResponse.getInstance(jsonObject, UserConfig.class,
                AuthFactory.getInstanceInternal());
        if(resObj.getStatus().equals("success")) {
            userConfig = (UserConfig)resObj.getData();
            Log.d("authlib", "Received user config from server");
        } else {
            Log.d("authlib", "Unable to receive user config: " + resObj.getMessage());
        }

        authLib.appSecurity = new AppSecurity(userConfig);
        final Context context = authLib.context;
        final Activity currentActivity = authLib.activity;
        // authLib.activity must be non-null here, because getClass is called on it.
        Log.d("authlib", "All checks requested by activity: " + currentActivity.getClass().getSimpleName());
        final AppSecurity config = authLib.appSecurity;
        if (config == null) {
            Log.d("authlib", "AppSecurity is not configured!");
        } else {
            Log.d("authlib", "Performing all checks...");
            AppSecurity.enforceDeviceSafety(context, currentActivity);
            if (AppSecurity.enabled) {
                Log.v("authlib", "CommonFunctions: Checking if all permissions are granted...");
                // All four permissions must be granted. The && chain stops at the first denied
                // one.
                final boolean permissionsGranted =
                        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context, Manifest.permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
                if (!permissionsGranted) {
                    new ActivityMessage("Grant all permissions",
                            "Please grant all permissions to continue using our app.").Send(currentActivity);
                } else {
                    Log.v("authlib", "PermissionsCheck: All permissions are granted");
                }
            }
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            // For example, with numScreens set to 1, a built-in display plus a mirrored or
            // external one makes 2 displays and triggers the message.
            if (displayManager.getDisplays().length > AppSecurity.numScreens) {
                new ActivityMessage("Screen Mirroring is ON", "You cannot use our app while screen " +
                        "mirroring is turned on. Please turn off screen mirroring.").Send(currentActivity);
            }
        }

        /* Device SafetyNet */
        final AppSafetyNet appSafetyNet = new AppSafetyNet(authLib.context, authLib.activity, device);
        // Runs whatever the checks above found, since their messages do not return early.
        appSafetyNet.requestAttestation(authLib.appSecurity, IAppSafetyNetReason.LOGIN);
    }
}
