// Stand-in for Google Play services' SafetyNet client: attests this device with a signed local verdict.
package com.google.android.gms.safetynet;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.scottyab.rootbeer.RootBeer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The verdict is a JWS "header.payload.signature": header and payload are standard Base64 of JSON,
 * the signature is URL-safe Base64 of HMAC-SHA256 over "header.payload" with the stand-in's key,
 * which the server stand-in checks. Integrity holds when RootBeer finds no root on this device.
 */
public class SafetyNetClient {
    private static final byte[] SIGNING_KEY = "attestation stand-in key".getBytes(StandardCharsets.UTF_8);
    private final Context context;

    SafetyNetClient(Context context) {
        this.context = context;
    }

    public Task<SafetyNetApi.AttestationResponse> attest(byte[] nonce, String apiKey) {
        try {
            boolean integrity = !new RootBeer(context).isRooted();
            JSONObject payload = new JSONObject()
                    .put("nonce", Base64.encodeToString(nonce, Base64.NO_WRAP))
                    .put("timestampMs", System.currentTimeMillis())
                    .put("apkPackageName", context.getPackageName())
                    .put("apkCertificateDigestSha256", new JSONArray())
                    .put("basicIntegrity", integrity)
                    .put("ctsProfileMatch", integrity)
                    .put("evaluationType", "BASIC");
            String signed = encode(new JSONObject().put("alg", "HS256").put("typ", "JWT")) + "." + encode(payload);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGNING_KEY, "HmacSHA256"));
            String signature = Base64.encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)),
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            return Tasks.forResult(new SafetyNetApi.AttestationResponse(signed + "." + signature));
        } catch (JSONException | GeneralSecurityException e) {
            return Tasks.forException(e);
        }
    }

    private static String encode(JSONObject json) {
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
