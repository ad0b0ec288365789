package app.auth;

import java.util.Map;

import org.json.JSONObject;

/**
 * Entity class that handles user login.
 */
public class LoginRequest extends d.b.b.x.g_2 {
     // Declare members.
    public final String username, password;
    public final LoginSession session;

    public LoginRequest(LoginSession loginSession, int method, String url, JSONObject jsonRequest,
                         d.b.b.q.b_2 listener, d.b.b.q.a_2 errorListener, String username,
                         String password) {
        super(method, url, jsonRequest, listener, errorListener);
        this.session = loginSession;
        this.username = username;
        this.password = password;
    }

    /** Passing some request headers. */
    @Override
    public Map q() {
        final String username = this.username, password = this.password;
        Map<String, String> headers = RequestSigner.buildSignedHeaders(username, password, "login");
        return headers;
    }
}
