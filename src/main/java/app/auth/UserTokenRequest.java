package app.auth;

import com.dorrevo.melrano.authlib.User;

import java.util.Map;

import org.json.JSONObject;

/**
 * Entity class that handles user token request.
 */
public class UserTokenRequest extends d.b.b.x.g_2 {
    // Declare members.
    public final TokenRefreshTask refreshTask;
    public final User user;

    public UserTokenRequest(TokenRefreshTask refreshTask, int method, String url,
                             JSONObject jsonRequest, d.b.b.q.b_2 listener,
                             d.b.b.q.a_2 errorListener, User user) {
        super(method, url, jsonRequest, listener, errorListener);
        this.refreshTask = refreshTask;
        this.user = user;
    }

    /** Passing some request headers. */
    @Override
    public Map q() {
        AuthLibImpl authlib = refreshTask.libState;
        ApiRequest request = refreshTask.request;
        String username = authlib.libUser.getUsername();
        String token = authlib.accessManager.getToken();
        String url = request.url;
        Map<String, String> headers =
                RequestSigner.buildSignedHeaders(username, token, url);
        headers.put(AuthUtils.decodeHexString(""), String.format("Bearer %s", this.user.token));
        return headers;
    }
}
