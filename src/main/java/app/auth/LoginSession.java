package app.auth;

import com.dorrevo.melrano.authlib.InputUserLogin;

/**
 * Entity class that handles user login session.
 */
public final class LoginSession {
    public final JsonConvertible loginInput;
    public final d.b.b.p queue;


    /**
     * Constructor that builds LoginSession object.
     */
    public LoginSession(InputUserLogin loginInput, d.b.b.p queue) {
        this.loginInput = loginInput;
        this.queue = queue;
    }
}
