/*
 * Handles the server's verdict on a device attestation. A "success" status unlocks the auth
 * library instance returned by AuthFactory. Any other status logs the server message and quits the
 * app with error code ERR_ASN_VLTN. The context and activity used to look up that instance come
 * from the AppSafetyNet passed in at construction.
 */
package app.auth;

import android.util.Log;

import com.android.volley.Response;
import com.dorrevo.melrano.authlib.AuthFactory;
import com.dorrevo.melrano.authlib.ServerResponse;

import org.json.JSONObject;

/**
 * Entity class that handles SafetyNet verification response.
 */
public final class AttestationResponseListener implements Response.Listener<JSONObject> {
    public final AppSafetyNet appSafetyNet;

    public AttestationResponseListener(AppSafetyNet appSafetyNet) {
        this.appSafetyNet = appSafetyNet;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        // A null class argument is passed because only the status and message are read here, not a
        // data payload.
        ServerResponse resObj = ServerResponse.getInstance(jsonObject, null);
        if(resObj.getStatus().equals("success")) {
            // The cast assumes AuthFactory returns an AuthLibImpl and throws ClassCastException
            // otherwise.
            final AuthLibImpl authLib = (AuthLibImpl) AuthFactory.getInstance(appSafetyNet.appContext,
                    appSafetyNet.activity);
            Log.d("authlib", "Core unlocked: Critical functions are now available!");
            authLib.lockState = LockState.UNLOCKED;
        } else {
            Log.d("authlib", "Failed to attest device: " + resObj.getMessage());
            AuthFactory.quitApp("App health check failed", "We are really sorry if you are seeing" +
                    " this. Please contact us if the issue persists. \n\nError Code: ERR_ASN_VLTN");
        }
    }
}
