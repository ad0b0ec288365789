package app.auth;

import com.android.volley.RequestQueue;
import com.dorrevo.melrano.authlib.InputUserLogin;

/**
 * Entity class that handles user login session.
 */
public final class LoginSession {
    public final JsonConvertible loginInput;
    public final RequestQueue queue;


    /**
     * Constructor that builds LoginSession object.
     */
    public LoginSession(InputUserLogin loginInput, RequestQueue queue) {
        this.loginInput = loginInput;
        this.queue = queue;
    }
}
