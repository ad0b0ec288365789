package app.auth;

import android.util.Log;

import com.dorrevo.melrano.authlib.AuthFactory;

/**
 * Entity class that handles device attestation error.
 */
public final class DeviceAttestErrorListener implements d.b.b.q.a_2 {
    public static final DeviceAttestErrorListener INSTANCE = new DeviceAttestErrorListener();

    @Override
    public final void b(d.b.b.u error) {
        Log.d("authlib", "AppSafetyNet ErrorListener: " + error.toString());
        error.printStackTrace();

        AuthFactory.quitApp("Unable to contact Google Services",
                "Please check your date/time settings or internet connection. Contact us if the" +
                        " issue persists. \n\nError Code: ERR_ASN_NET");
    }
}
