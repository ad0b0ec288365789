package app.auth;

import android.util.Log;

import com.dorrevo.melrano.authlib.AuthFactory;

/**
 * Entity class that handles failure of on failure listener.
 */
public final class QuitOnFailureListener implements d.d.a.c.n.e_2 {
    public static final QuitOnFailureListener INSTANCE = new QuitOnFailureListener();

    @Override
    public final void a(Exception exp) {
        String errorCode = "ERR_ASN_EXP_UKE";
        if (exp instanceof d.d.a.c.e.m.b_2) {
            d.d.a.c.e.m.b_2 apiExp = (d.d.a.c.e.m.b_2) exp;
            errorCode = "ERR_ASN_EXP:" + apiExp.k.q;
        } else {
            Log.d("authlib", "Error: " + exp.getMessage());
        }

        AuthFactory.quitApp("Device health check failed",
                "We are really sorry if you are seeing this. Please contact us or allow us some time to resolve this issue. We will send you a notification once we fix this issue. \n\nError Code: " + errorCode);
    }
}
