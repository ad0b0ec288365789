package app.auth;

import android.util.Log;

import com.android.volley.Response;
import com.dorrevo.melrano.authlib.Device;
import com.dorrevo.melrano.authlib.InputUserConfig;

import org.json.JSONObject;

/**
 * Entity class that handles login user post handling.
 */
public final class PostLoginListener implements Response.Listener<JSONObject> {
    public final AuthLibImpl state;
    public final Response.Listener<JSONObject> delegate;

    public PostLoginListener(AuthLibImpl state, Response.Listener<JSONObject> delegate) {
        this.state = state;
        this.delegate = delegate;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        final AuthLibImpl state = this.state;
        final Response.Listener<JSONObject> delegate = this.delegate;
        delegate.onResponse(jsonObject);
        Log.d("authlib", "Running post login hook");
        if (state.libUser == null) {
            Log.d("authlib", "libUser is null...not requesting user config");
        } else {
            Log.d("authlib", "Getting user config for user: " + state.libUser.getUsername());
            final Device device = AuthUtils.createDevice(state.context, state.accessManager);
            final InputUserConfig input =
                    new InputUserConfig(state.libUser.getUsername(), device);
            final UserConfigSuccessListener successListener =
                    new UserConfigSuccessListener(state, device);
            final UserConfigErrorListener errorListener =
                    new UserConfigErrorListener(state, device);
            final ApiRequest request = new ApiRequest("getUserConfig", 1,
                    "https://api4.authservice.example/auth/get-user-config", input,
                    successListener, errorListener);
            state.sendAuthRequest(request);
        }
    }
}
