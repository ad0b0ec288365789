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
    public final AuthLibImpl state;
    public final Device device;

    public UserConfigErrorListener(AuthLibImpl state, Device device) {
        this.state = state;
        this.device = device;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        final AuthLibImpl state = this.state;
        final Device device = this.device;
        Log.d("authlib", "Ohh! That didn't work!" + error.toString());
        Log.d("authlib", "Warning: Unable to receive UserConfig");
        state.appSecurity = new AppSecurity(null);
        final AppSafetyNet appSafetyNet = new AppSafetyNet(state.context, state.activity, device);
        appSafetyNet.requestAttestation(state.appSecurity, IAppSafetyNetReason.LOGIN);
    }
}
