/*
 * Wraps another response listener. It forwards the response first, then removes the stored
 * registration username and mobile preferences and drops the in-memory registration details.
 */
package app.auth;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Entity class that clears registration handling.
 */
public final class ClearRegistrationListener implements Response.Listener<JSONObject> {
    public final AuthLibImpl authLib;
    public final Response.Listener<JSONObject> delegate;

    public ClearRegistrationListener(AuthLibImpl authLib, Response.Listener<JSONObject> delegate) {
        this.authLib = authLib;
        this.delegate = delegate;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        // The delegate runs before the clearing steps, so it can still read the registration data
        // while handling the response.
        delegate.onResponse(jsonObject);
        authLib.prefs.prefs.edit().remove("com.dorrevo.melrano.authlib.shared.regusername").apply();
        authLib.prefs.prefs.edit().remove("com.dorrevo.melrano.authlib.shared.regmobile").apply();
        authLib.registrationDetails = null;
    }
}
