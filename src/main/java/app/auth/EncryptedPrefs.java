/*
 * Wraps a SharedPreferences whose keys and values are both encrypted, backed by a 256-bit GCM
 * master key in the Android Keystore. The constructor builds the master key and the preferences
 * file; getString and putString then pass straight through to it.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.widget.Toast;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class EncryptedPrefs {
  public SharedPreferences prefs;

  public EncryptedPrefs(Context context) {
    try {
      // The master key uses GCM with no padding; the preferences encrypt key names with AES-SIV,
      // which is deterministic so lookups by name still work, and values with AES-GCM.
      KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(
          "_androidx_security_master_key_", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
          .setBlockModes(KeyProperties.BLOCK_MODE_GCM).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
          .setKeySize(256).build();

      MasterKey.Builder builder = new MasterKey.Builder(context);
      builder.setKeyGenParameterSpec(keyGenParameterSpec);

      prefs = EncryptedSharedPreferences.create(context, "com.dorrevo.melrano.authlib.shared",
          builder.build(), EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    } catch (GeneralSecurityException | IOException e) {
      // On failure prefs is left null, the user sees a short toast and the error is logged and
      // recorded in Crashlytics, so getString and putString depend on a successful construction.
      Log.e("acme-authlib", "Critical exception! EncryptedSharedPref getMasterKey(): " + e.getMessage());

      Toast.makeText(context, "Critical exception! Code: ESP_CON_GMK", Toast.LENGTH_SHORT).show();
      FirebaseCrashlytics.getInstance().log("Unable to init EncryptedSharedPref: " + e.getMessage());
      // Hand the exception to the crash reporter.
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }

  public String getString(String key, String defValue) {
    return prefs.getString(key, defValue);
  }

  public void putString(String key, String value) {
    // apply writes in the background, so the value is readable from prefs at once but may not be
    // on disk yet.
    prefs.edit().putString(key, value).apply();
  }
}
