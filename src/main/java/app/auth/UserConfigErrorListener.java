/*
 * Fallback for when the user config cannot be fetched. It builds AppSecurity from a null config
 * and still requests device attestation with reason LOGIN, so a config error does not skip the
 * SafetyNet step.
 */
package app.auth;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrevo.melrano.authlib.Device;
import com.dorrevo.melrano.authlib.IAppSafetyNetReason;

/**
 * Entity class that handles user config verification error.
 */
public final class UserConfigErrorListener implements Response.ErrorListener {
    public final AuthLibImpl authLib;
    public final Device device;

    public UserConfigErrorListener(AuthLibImpl authLib, Device device) {
        this.authLib = authLib;
        this.device = device;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("authlib", "Ohh! That didn't work!" + error.toString());
        Log.d("authlib", "Warning: Unable to receive UserConfig");
        // Passing null matches the non-success path in UserConfigSuccessListener, so both
        // listeners leave appSecurity in the same state when no config arrives.
        authLib.appSecurity = new AppSecurity(null);
        final AppSafetyNet appSafetyNet = new AppSafetyNet(authLib.context, authLib.activity, device);
        appSafetyNet.requestAttestation(authLib.appSecurity, IAppSafetyNetReason.LOGIN);
    }
}
