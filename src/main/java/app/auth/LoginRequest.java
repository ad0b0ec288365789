/*
 * A Volley JSON request used for the login call. Its headers come from RequestSigner, signed with
 * the username and token captured at construction under the request name "login".
 */
package app.auth;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * Entity class that handles user login.
 */
public class LoginRequest extends JsonObjectRequest {
     // Declare members.
    public final String username, token;
    public final LoginSession session;

    public LoginRequest(LoginSession loginSession, int method, String url, JSONObject jsonRequest,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String username,
                         String token) {
        super(method, url, jsonRequest, listener, errorListener);
        this.session = loginSession;
        this.username = username;
        this.token = token;
    }

    /** Passing some request headers. */
    @Override
    public Map<String, String> getHeaders() {
        // Volley calls getHeaders while sending the request, and a fresh signed map is built on
        // each call from the stored username and token.
        return RequestSigner.buildSignedHeaders(username, token, "login");
    }
}
