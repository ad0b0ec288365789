package app.auth;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Entity class that clears registration handling.
 */
public final class ClearRegistrationListener implements Response.Listener<JSONObject> {
    public final AuthLibImpl state;
    public final Response.Listener<JSONObject> delegate;

    public ClearRegistrationListener(AuthLibImpl state, Response.Listener<JSONObject> delegate) {
        this.state = state;
        this.delegate = delegate;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        final AuthLibImpl state = this.state;
        final Response.Listener<JSONObject> delegate = this.delegate;
        delegate.onResponse(jsonObject);
        state.prefs.prefs.edit().remove("com.dorrevo.melrano.authlib.shared.regusername").apply();
        state.prefs.prefs.edit().remove("com.dorrevo.melrano.authlib.shared.regmobile").apply();
        state.registrationDetails = null;
    }
}
