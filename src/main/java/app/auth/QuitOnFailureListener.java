/*
 * Stateless failure callback that always ends the app. An ApiException yields the error code
 * ERR_ASN_EXP followed by its status code. Any other exception is logged and reported as
 * ERR_ASN_EXP_UKE.
 */
package app.auth;

import android.util.Log;

import com.dorrevo.melrano.authlib.AuthFactory;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Entity class that handles failure of on failure listener.
 */
public final class QuitOnFailureListener implements OnFailureListener {
    public static final QuitOnFailureListener INSTANCE = new QuitOnFailureListener();

    @Override
    public final void onFailure(Exception exp) {
        String errorCode = "ERR_ASN_EXP_UKE";
        if (exp instanceof ApiException) {
            ApiException apiExp = (ApiException) exp;
            // For example, an ApiException with status code 7 produces "ERR_ASN_EXP:7".
            errorCode = "ERR_ASN_EXP:" + apiExp.getStatusCode();
        } else {
            Log.d("authlib", "Error: " + exp.getMessage());
        }

        AuthFactory.quitApp("Device health check failed",
                "We are really sorry if you are seeing this. Please contact us or allow us some time to resolve this issue. We will send you a notification once we fix this issue. \n\nError Code: " + errorCode);
    }
}
