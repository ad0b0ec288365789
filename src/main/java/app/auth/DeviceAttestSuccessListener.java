/*
 * Runs when the SafetyNet attestation call succeeds. It decodes the JWS payload into an
 * AttestationResult, rejects unsuitable devices locally, and otherwise posts the raw JWS to the
 * server for verification. Checks run in a fixed order: unreadable result, then basic integrity
 * and CTS profile, then the hardware-backed check when AppSecurity.level asks for it. Each
 * rejection calls AuthFactory.quitApp and returns, so no request is sent. The server's reply goes
 * to AttestationResponseListener and its errors go to DeviceAttestErrorListener.
 */
package app.auth;

import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.android.volley.Request;
import com.dorrevo.melrano.authlib.ASNLevel;
import com.dorrevo.melrano.authlib.AuthFactory;
import com.dorrevo.melrano.authlib.InputVerifyDeviceAttestation;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnSuccessListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity class that handles result of SafetyNet.
 */
public final class DeviceAttestSuccessListener implements OnSuccessListener<SafetyNetApi.AttestationResponse> {
    /**
     * Supplies the context, activity, salt and device used for the verification request.
     */
    public final AppSafetyNet appSafetyNet;
    public final AppSecurity config;

    public DeviceAttestSuccessListener(AppSafetyNet appSafetyNet, AppSecurity config) {
        this.appSafetyNet = appSafetyNet;
        this.config = config;
    }

    @Override
    public final void onSuccess(SafetyNetApi.AttestationResponse safetyNetResponse) {
        /* Parsing received result */
        AttestationResult receivedResult = null;
        // If getJwsResult returns null, receivedResult stays null and the app quits below.
        final String jwsResult = safetyNetResponse.getJwsResult();
        if (jwsResult != null) {
            // A compact JWS has three dot-separated parts (header, payload, signature), and the
            // dot is escaped because split takes a regex. Any other part count leaves
            // receivedResult null.
            final String[] jwtParts = jwsResult.split("\\."); // Parse encoded JWS result
            if (jwtParts.length == 3) {
                // Only the payload at index 1 is decoded here. The full, unmodified JWS string is
                // what is sent to the server later.
                final String decodedJWTPayload = new String(Base64.decode(jwtParts[1], Base64.DEFAULT));
                receivedResult = new AttestationResult();
                /* Decode received results */
                try {
                    final JSONObject dpJson = new JSONObject(decodedJWTPayload);
                    if (dpJson.has("nonce")) {
                        dpJson.getString("nonce");
                    }
                    // Digests of the apk certificates.
                    if (dpJson.has("apkCertificateDigestSha256")) {
                        final JSONArray jsonArray = dpJson.getJSONArray("apkCertificateDigestSha256");
                        final String[] apkCertificateDigestSha256 = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            apkCertificateDigestSha256[i] = jsonArray.getString(i);
                        }
                    }
                    // Decodes a digest of the apk file contents
                    if (dpJson.has("apkDigestSha256")) {
                        dpJson.getString("apkDigestSha256");
                    }
                    // Decodes our App's package name
                    if (dpJson.has("apkPackageName")) {
                        dpJson.getString("apkPackageName");
                    }
                    // Basic Integrity Field
                    if (dpJson.has("basicIntegrity")) {
                        // A key absent from the payload leaves the matching field at whatever
                        // value AttestationResult starts with.
                        receivedResult.basicIntegrity = dpJson.getBoolean("basicIntegrity");
                    }
                    // Returns true if a device has been certified by CTS
                    if (dpJson.has("ctsProfileMatch")) {
                        receivedResult.ctsProfileMatch = dpJson.getBoolean("ctsProfileMatch");
                    }
                    if (dpJson.has("timestampMs")) {
                        dpJson.getLong("timestampMs");
                    }
                    if (dpJson.has("evaluationType")) {
                        // evaluationType and advice are read only by the hardware-backed check
                        // further down.
                        receivedResult.evaluationType = dpJson.getString("evaluationType");
                    }
                    if (dpJson.has("advice")) {
                        receivedResult.advice = dpJson.getString("advice");
                    }
                } catch (JSONException jsonExp) {
                    Log.e("authlib", "problem parsing decodedJWTPayload:"
                            + jsonExp.getMessage(), jsonExp);
                    // A field of the wrong type discards the whole result, which leads to the
                    // ERR_ASNR_NULL quit rather than acting on partial data.
                    receivedResult = null;
                }
            }
        }
        Log.d("authlib", "AppSafetyNetResponse: " + receivedResult);
        // Quit if the response could not be read
        if (receivedResult == null) {
            AuthFactory.quitApp("Unexpected Error",
                    "Unable to read API response from Google Services. Please contact us if the issue persists.\n\nError Code: ERR_ASNR_NULL");
            return;
        }
        /* Check if device is valid, or not */
        if (!receivedResult.basicIntegrity || !receivedResult.ctsProfileMatch) {
            Log.d("authlib", "AppSafetyNet: Invalid Device Detected");
            AuthFactory.quitApp("Unsupported Device",
                    "Your device does not meet the minimum requirements to run our app." +
                            " Please contact support if you think this is a mistake.\n\nError Code: ERR_ASN_FAIL");
            return;
        }
        //Greater security is needed for SDK >= 26 API
        if(AppSecurity.level.equals(ASNLevel.HARDWARE_BACKED)) {
            // getSdkInt yields a string, so a non-numeric value would throw NumberFormatException
            // here.
            final int sdkVersion = Integer.parseInt(appSafetyNet.device.bd.getSdkInt());
            // On API 25 (N_MR1) and below, the device fails if evaluationType is missing or any
            // advice is present. Above that, it passes only when evaluationType contains
            // HARDWARE_BACKED and advice is absent. For example, on API 26 "BASIC,HARDWARE_BACKED"
            // with no advice passes, while "BASIC" fails.
            final boolean legacyFailure = sdkVersion <= Build.VERSION_CODES.N_MR1 && (receivedResult.evaluationType == null
                    || (receivedResult.advice != null));
            final boolean newFailure = sdkVersion > Build.VERSION_CODES.N_MR1 && !(receivedResult.evaluationType != null
                    && receivedResult.evaluationType.contains("HARDWARE_BACKED") && (receivedResult.advice == null));
            if (legacyFailure || newFailure) {
                Log.d("authlib", "AppSafetyNet: Hardware Integrity cannot be determined");
                AuthFactory.quitApp("Unsupported Device",
                        "Your device does not meet the minimum requirements to run our app." +
                                " Please contact support if you think this is a mistake.\n\nError Code: ERR_HASN_FAIL");
                return;
            }
        }
        final AuthLibImpl authLib = (AuthLibImpl) AuthFactory.getInstance(appSafetyNet.appContext,
                appSafetyNet.activity);
        /* Setup input params for attestation */
        final InputVerifyDeviceAttestation input = new InputVerifyDeviceAttestation();
        // libUser must be set by this point, or getUsername throws NullPointerException.
        Log.d("authlib", "Verifying ASNResponse for user: " + authLib.libUser.getUsername());
        input.setUsername(authLib.libUser.getUsername());
        // The salt and device held by the AppSafetyNet that started the attestation are sent back
        // together with the JWS.
        input.setSalt(appSafetyNet.salt);
        input.setJwsResult(jwsResult);
        input.setDevice(appSafetyNet.device);
        /* Make request to verify attestation */
        final ApiRequest request = new ApiRequest("verifyDeviceAttestation",
                Request.Method.POST, "https://api4.authservice.example/auth/verify-device-attestation",
                input, new AttestationResponseListener(appSafetyNet), DeviceAttestErrorListener.INSTANCE);
        authLib.sendAuthRequest(request);
    }
}
