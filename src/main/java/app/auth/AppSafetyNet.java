/*
 * Starts a SafetyNet attestation of the device with a fresh random nonce each time, unless the
 * security level is OFF. The result goes to a DeviceAttestSuccessListener, which receives this
 * object and the config, and a failure goes to the shared QuitOnFailureListener.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dorrevo.melrano.authlib.ASNLevel;
import com.dorrevo.melrano.authlib.Device;
import com.dorrevo.melrano.authlib.IAppSafetyNetReason;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.firebase.FirebaseApp;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * Entity class that attests the device with SafetyNet. The verdict goes to the server, whose
 * answer unlocks the core.
 */
public final class AppSafetyNet {
    public final Context appContext;
    public final Activity activity;
    public final Device device;
    // Salt of the attestation: its decimal text is the nonce
    public long salt;

    public AppSafetyNet(Context appContext, Activity activity, Device device) {
        this.appContext = appContext;
        this.activity = activity;
        this.device = device;
    }

    public void requestAttestation(AppSecurity config, IAppSafetyNetReason reason) {
        Log.d("authlib", "AppSafetyNet: attestation requested for " + reason.getAction());
        // This checks the static level that AppSecurity holds, not a field of the config argument;
        // when it is OFF no attestation runs.
        if (AppSecurity.level.equals(ASNLevel.OFF)) {
            Log.d("authlib", "AppSafetyNet: ASN is off, critical functions stay disabled");
            return;
        }
        // Kept in the field so the listener can compare it; for example, a salt of -42 is sent as
        // the UTF-8 bytes of "-42".
        salt = new SecureRandom().nextLong();
        byte[] nonce = String.valueOf(salt).getBytes(StandardCharsets.UTF_8);
        SafetyNet.getClient(appContext)
                .attest(nonce, FirebaseApp.getInstance().getOptions().getApiKey())
                .addOnSuccessListener(new DeviceAttestSuccessListener(this, config))
                .addOnFailureListener(QuitOnFailureListener.INSTANCE);
    }
}
