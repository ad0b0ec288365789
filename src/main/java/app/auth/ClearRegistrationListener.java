package app.auth;

import org.json.JSONObject;

/**
 * Entity class that clears registration handling.
 */
public final class ClearRegistrationListener implements d.b.b.q.b_2 {
    public final AuthLibImpl state;
    public final d.b.b.q.b_2 delegate;

    public ClearRegistrationListener(AuthLibImpl state, d.b.b.q.b_2 delegate) {
        this.state = state;
        this.delegate = delegate;
    }

    @Override
    public final void a(Object response) {
        final AuthLibImpl state = this.state;
        final d.b.b.q.b_2 delegate = this.delegate;
        final JSONObject jsonObject = (JSONObject) response;
        delegate.a(jsonObject);
        state.prefs.preferences.edit().remove("com.dorrevo.melrano.authlib.shared.regusername").apply();
        state.prefs.preferences.edit().remove("com.dorrevo.melrano.authlib.shared.regmobile").apply();
        state.registrationDetails = null;
    }
}
