/*
 * Stateless error callback for the attestation verification request. It logs any Volley error with
 * its stack trace and shuts the app down through AuthFactory.quitApp with code ERR_ASN_NET.
 */
package app.auth;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrevo.melrano.authlib.AuthFactory;

/**
 * Entity class that handles device attestation error.
 */
public final class DeviceAttestErrorListener implements Response.ErrorListener {
    /**
     * A single shared instance is enough because the listener keeps no fields.
     */
    public static final DeviceAttestErrorListener INSTANCE = new DeviceAttestErrorListener();

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("authlib", "AppSafetyNet ErrorListener: " + error.toString());
        error.printStackTrace();

        AuthFactory.quitApp("Unable to contact Google Services",
                "Please check your date/time settings or internet connection. Contact us if the" +
                        " issue persists. \n\nError Code: ERR_ASN_NET");
    }
}
