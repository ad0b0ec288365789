/*
 * Builds the headers for signed API requests and tracks one shared Volley RequestQueue.
 * buildSignedHeaders chains computeMac to derive a per-request key from a constant plus the device
 * id, the current time and the request name, then signs the payload with that key. The queue and
 * the instance live in static fields, so getInstance replaces both whenever a different queue is
 * passed.
 */
package app.auth;

import android.util.Base64;
import android.util.Log;

import com.android.volley.RequestQueue;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class RequestSigner {
  public static RequestQueue client;
  public static RequestSigner instance;

  public RequestSigner(RequestQueue client) {
    RequestSigner.client = client;
  }

  // One signer per queue: a new AuthLibImpl's queue replaces the one before it.
  public static RequestSigner getInstance(RequestQueue queue) {
    if (instance == null || client != queue) {
      instance = new RequestSigner(queue);
    }
    return instance;
  }


  public static HashMap<String, String> buildSignedHeaders(String payload, String deviceId, String requestName) {
    // The same timestamp string is the first Mac input and is also sent as a header value.
    String currTimeMillis = String.valueOf(System.currentTimeMillis());
    String signedHash = "";

    try {
      //Generate signature
      byte[] timeSignature = AuthUtils.computeMac(currTimeMillis, (AuthUtils.decodeHexString("") + deviceId).getBytes(StandardCharsets.UTF_8));
      byte[] signature = AuthUtils.computeMac(requestName, timeSignature);
      byte[] finalSignature = AuthUtils.computeMac(AuthUtils.decodeHexString(""), signature);

      // compute the hmac on input data bytes
      String macAlgorithm = AuthUtils.decodeHexString("");
      try {
        Mac mac = Mac.getInstance(macAlgorithm);

        // create a hash key
        SecretKeySpec secretKey = new SecretKeySpec(finalSignature, macAlgorithm);
        mac.init(secretKey);
        // URL_SAFE without NO_WRAP ends the Base64 signature text with a newline.
        signedHash = Base64.encodeToString(mac.doFinal(payload.getBytes(StandardCharsets.UTF_8)), Base64.URL_SAFE);
      } catch (NoSuchAlgorithmException | InvalidKeyException e) {
        // The signature header stays empty.
      }

    } catch (Exception e) {
      // Any failure leaves signedHash empty, yet the headers are still built and returned.
      Log.d("acme-authlib", "Unable to find request signature");
    }

    // Header names come from decoded constants; if two decode to the same name, the later put
    // overwrites the earlier one.
    HashMap<String, String> postHeader = new HashMap<>();
    postHeader.put(AuthUtils.decodeHexString(""), "application/json");
    postHeader.put(AuthUtils.decodeHexString(""), "authlib-v20210706");
    postHeader.put(AuthUtils.decodeHexString(""), signedHash);
    postHeader.put(AuthUtils.decodeHexString(""), currTimeMillis);
    postHeader.put(AuthUtils.decodeHexString(""), deviceId);
    postHeader.put(AuthUtils.decodeHexString(""), payload);
    postHeader.put(AuthUtils.decodeHexString(""), AuthUtils.decodeHexString(""));

    return postHeader;
  }
}
