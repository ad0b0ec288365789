/*
 * Chains extra work onto a login response. After forwarding the response to the wrapped listener,
 * it asks the server for the user configuration when a library user is set.
 * UserConfigSuccessListener and UserConfigErrorListener handle the reply, and both then request
 * device attestation, so login leads to the config fetch and then to SafetyNet.
 */
package app.auth;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.dorrevo.melrano.authlib.Device;
import com.dorrevo.melrano.authlib.InputUserConfig;

import org.json.JSONObject;

/**
 * Entity class that handles login user post handling.
 */
public final class PostLoginListener implements Response.Listener<JSONObject> {
    public final AuthLibImpl authLib;
    public final Response.Listener<JSONObject> delegate;

    public PostLoginListener(AuthLibImpl authLib, Response.Listener<JSONObject> delegate) {
        this.authLib = authLib;
        this.delegate = delegate;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        delegate.onResponse(jsonObject);
        Log.d("authlib", "Running post login hook");
        // libUser is read only after the delegate has handled the response.
        if (authLib.libUser == null) {
            Log.d("authlib", "libUser is null...not requesting user config");
        } else {
            Log.d("authlib", "Getting user config for user: " + authLib.libUser.getUsername());
            // One Device is built and shared by the request input and both listeners, so the later
            // attestation reports the same device that asked for the config.
            final Device device = AuthUtils.createDevice(authLib.context, authLib.accessManager);
            final InputUserConfig input =
                    new InputUserConfig(authLib.libUser.getUsername(), device);
            final UserConfigSuccessListener successListener =
                    new UserConfigSuccessListener(authLib, device);
            final UserConfigErrorListener errorListener =
                    new UserConfigErrorListener(authLib, device);
            final ApiRequest request = new ApiRequest("getUserConfig", Request.Method.POST,
                    "https://api4.authservice.example/auth/get-user-config", input,
                    successListener, errorListener);
            authLib.sendAuthRequest(request);
        }
    }
}
