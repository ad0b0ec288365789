package app.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Date;

public final class EncryptedPrefs {
  public SharedPreferences prefs;

  public EncryptedPrefs(Context context) {
    try {
      KeyGenParameterSpec keyGenParameterSpec11 = new KeyGenParameterSpec.Builder(
          "_androidx_security_master_key_", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
          .setBlockModes(KeyProperties.BLOCK_MODE_GCM).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
          .setKeySize(256).build();

      c.u.a.b_2.a_2 builder = new c.u.a.b_2.a_2(context);
      builder.b(keyGenParameterSpec11);

      prefs = c.u.a.a_2.a(context, "com.dorrevo.melrano.authlib.shared",
          builder.a(), c.u.a.a_2.b_2.AES256_SIV, c.u.a.a_2.c_2.AES256_GCM);
    } catch (GeneralSecurityException | IOException e) {
      Log.e("acme-authlib", "Critical exception! EncryptedSharedPref getMasterKey(): " + e.getMessage());

      Toast.makeText(context, "Critical exception! Code: ESP_CON_GMK", Toast.LENGTH_SHORT).show();
      d.d.e.m.i_2.a().b("Unable to init EncryptedSharedPref: " + e.getMessage());
      // Hand the exception to the crash reporter's worker.
      d.d.e.m.j.g.v crashReporter = d.d.e.m.i_2.a().a.f;
      Thread thread = Thread.currentThread();
      Date date = new Date();
      d.d.e.m.j.g.k reportWorker = crashReporter.f;
      d.d.e.m.j.g.x reportTask = new d.d.e.m.j.g.x(crashReporter, date, e, thread);
      reportWorker.b(new d.d.e.m.j.g.l(reportWorker, reportTask));
    }
  }
}
