/*
 * A JSON request sent after a token refresh, carrying signed headers plus a bearer token. The
 * signing values are read through the owning TokenRefreshTask when Volley asks for headers, so
 * they reflect libUser as onPostExecute left it.
 */
package app.auth;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dorrevo.melrano.authlib.User;

import java.util.Map;

import org.json.JSONObject;

/**
 * Entity class that handles user token request.
 */
public class UserTokenRequest extends JsonObjectRequest {
    // Declare members.
    public final TokenRefreshTask refreshTask;
    public final User user;

    public UserTokenRequest(TokenRefreshTask refreshTask, int method, String url,
                             JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener, User user) {
        super(method, url, jsonRequest, listener, errorListener);
        this.refreshTask = refreshTask;
        this.user = user;
    }

    /** Passing some request headers. */
    @Override
    public Map<String, String> getHeaders() {
        AuthLibImpl authLib = refreshTask.authLib;
        ApiRequest request = refreshTask.request;
        // Username and token come from the live library state, not the user field, and the request
        // name comes from the queued ApiRequest.
        String username = authLib.libUser.getUsername();
        String token = authLib.accessManager.getToken();
        String requestName = request.getName();
        Map<String, String> headers =
                RequestSigner.buildSignedHeaders(username, token, requestName);
        // The Bearer value uses the token of the User given at construction, and the header name
        // comes from AuthUtils.decodeHexString. The put call requires buildSignedHeaders to return
        // a mutable map.
        headers.put(AuthUtils.decodeHexString(""), String.format("Bearer %s", this.user.token));
        return headers;
    }
}
