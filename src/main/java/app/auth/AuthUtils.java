/*
 * Static helpers for the auth library: a decoder that turns URL-safe Base64 hex text back into
 * strings, a wrapper over javax.crypto.Mac, builders for the Device record, and a plain URL-safe
 * Base64 decoder. createDevice calls buildDeviceDetails and reads the session id and public key
 * from the AccessManager it is given, so that manager must already hold a public key. The class
 * keeps no state of its own.
 */
package app.auth;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.dorrevo.melrano.authlib.BuildDetails;
import com.dorrevo.melrano.authlib.Device;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class AuthUtils {

  // Decodes URL-safe Base64 text that holds a hex string, then turns the hex pairs into characters.
  public static String decodeHexString(String encryptedValue) {
    // The decoded bytes become text in the platform default charset, and that text is then read as
    // two hex digits per output byte.
    String hexValue = new String(Base64.decode(encryptedValue, Base64.URL_SAFE));

    // An odd number of digits drops the last one, e.g. 5 digits give 2 bytes; a non-hex pair makes
    // Integer.parseInt throw NumberFormatException, and the (byte) cast keeps the low 8 bits, so
    // "ff" becomes -1.
    int len = hexValue.length() / 2;
    byte[] byteValue = new byte[len];
    for (int count = 0; count < len; count++) {
      byteValue[count] = (byte) Integer.parseInt(hexValue.substring(2 * count, 2 * count + 2), 16);
    }
    return new String(byteValue);
  }

  // Name of the header that carries the bearer token.
  public static String getAuthHeaderName(String encodedName) {
    return decodeHexString(encodedName);
  }


  /**
   * Runs the Mac named by the decoded constant over the UTF-8 bytes of data, and passes the same
   * name to SecretKeySpec; it throws NoSuchAlgorithmException if no provider offers that name, and
   * a zero-length key makes SecretKeySpec throw IllegalArgumentException.
   */
  public static byte[] computeMac(String data, byte[] key)
      throws InvalidKeyException, NoSuchAlgorithmException {
    String macAlgorithm = AuthUtils.decodeHexString("");
    final Mac mac = Mac.getInstance(macAlgorithm);
    mac.init(new SecretKeySpec(key, macAlgorithm));
    return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
  }


  public static Device createDevice(Context context, AccessManager accessManager) {
    // The ANDROID_ID gets the suffix "#M0" both in the log line and in the pId that is stored.
    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    Log.d("acme-authlib", "Got device ID: " + androidId + "#M0");
    Device device = new Device();
    device.pId = androidId + "#M0";
    device.sId = accessManager.getSessionId();
    device.bd = buildDeviceDetails();
    // URL_SAFE alone still wraps long output with line breaks, so the replace calls strip them to
    // keep dk on one line.
    device.dk = Base64.encodeToString(accessManager.publicKey.getEncoded(), Base64.URL_SAFE)
        .replace("\n", "")
        .replace("\r", "");

    return device;
  }


  /**
   * Copies the android.os.Build fields into a BuildDetails; the numeric TIME and SDK_INT are
   * turned into strings by concatenation with "".
   */
  public static BuildDetails buildDeviceDetails() {
    BuildDetails buildDetails = new BuildDetails();
    buildDetails.setBoard(Build.BOARD);
    buildDetails.setBootloader(Build.BOOTLOADER);
    buildDetails.setBrand(Build.BRAND);
    buildDetails.setDevice(Build.DEVICE);
    buildDetails.setDisplay(Build.DISPLAY);
    buildDetails.setHost(Build.HOST);
    buildDetails.setBuildId(Build.ID);
    buildDetails.setManufacturer(Build.MANUFACTURER);
    buildDetails.setModel(Build.MODEL);
    buildDetails.setProduct(Build.PRODUCT);
    buildDetails.setTags(Build.TAGS);
    buildDetails.setTime(Build.TIME + "");
    buildDetails.setType(Build.TYPE);
    buildDetails.setUser(Build.USER);
    buildDetails.setRelease(Build.VERSION.RELEASE);
    buildDetails.setSdkInt(Build.VERSION.SDK_INT + "");
    buildDetails.setSecurityPatch(Build.VERSION.SECURITY_PATCH);

    return buildDetails;
  }


  /**
   * Only the URL-safe alphabet is accepted here; JwtToken uses it for the token payload.
   */
  public static byte[] decodeBase64(String encoded) {
    return Base64.decode(encoded, Base64.URL_SAFE);
  }
}
