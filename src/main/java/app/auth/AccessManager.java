/*
 * Keeps one RSA key pair in the Android Keystore under a fixed alias and hands out a per-install
 * session id and token kept in the encrypted prefs. The constructor loads the pair and makes it on
 * first use. getInstance caches one manager for one prefs object. decrypt unwraps an AES key with
 * the private key and reads AES-GCM text with it. destroyKeys deletes the pair and clears the
 * cache, so the next getInstance makes a fresh pair.
 */
package app.auth;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Entity class that holds the device key pair (Android Keystore) and the session of this install.
 */
public final class AccessManager {
    public static final String KEY_ALIAS = "com.dorrevo.melrano.authlib.devicekey";
    public static AccessManager instance;
    public final EncryptedPrefs prefs;
    public PublicKey publicKey;
    public PrivateKey privateKey;

    public AccessManager(EncryptedPrefs prefs) {
        this.prefs = prefs;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android Keystore needs load(null) before any lookup; it takes no stream or
            // password.
            keyStore.load(null);
            if (!keyStore.containsAlias(KEY_ALIAS)) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
                // The pair is made for decryption only; SHA-1 is among the allowed digests because
                // decrypt uses OAEP with SHA-1.
                generator.initialize(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_DECRYPT)
                        .setKeySize(2048)
                        .setDigests(KeyProperties.DIGEST_SHA1, KeyProperties.DIGEST_SHA256)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                        .build());
                generator.generateKeyPair();
            }
            // A GeneralSecurityException or IOException in this block is only logged, leaving both
            // keys null, and decrypt then returns null.
            privateKey = (PrivateKey) keyStore.getKey(KEY_ALIAS, null);
            publicKey = keyStore.getCertificate(KEY_ALIAS).getPublicKey();
        } catch (GeneralSecurityException | IOException e) {
            Log.e("acme-authlib", "Critical exception! Unable to get device keys: " + e.getMessage());
        }
    }

    // One manager per prefs: a new AuthLibImpl gets a manager on its own prefs.
    public static AccessManager getInstance(EncryptedPrefs prefs) {
        // This is an identity test, so an equal but distinct prefs object still gets a new
        // manager, which reuses the stored pair under the same alias.
        if (instance == null || instance.prefs != prefs) {
            instance = new AccessManager(prefs);
        }
        return instance;
    }

    public String getSessionId() {
        return getOrCreate("com.dorrevo.melrano.authlib.shared.sessionid");
    }

    public String getToken() {
        return getOrCreate("com.dorrevo.melrano.authlib.shared.token");
    }

    private String getOrCreate(String key) {
        String value = prefs.getString(key, "");
        // An empty value means unset; the first call stores a random UUID, and later calls return
        // that same value until the prefs lose it.
        if (value.equals("")) {
            value = UUID.randomUUID().toString();
            prefs.putString(key, value);
        }
        return value;
    }

    /**
     * Decrypts "wrappedKey:iv:ciphertext" (standard Base64 each): the AES key is wrapped with the
     * device public key (RSA OAEP), the text is AES-GCM. Returns null when it cannot be decrypted.
     */
    public String decrypt(String cipherText) {
        try {
            // Fewer than three parts, bad Base64, a wrong key or a failed GCM tag check all throw,
            // and the catch turns each into null.
            String[] parts = cipherText.split(":");
            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] aesKey = rsa.doFinal(Base64.decode(parts[0], Base64.NO_WRAP));
            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"),
                    new GCMParameterSpec(128, Base64.decode(parts[1], Base64.NO_WRAP)));
            return new String(aes.doFinal(Base64.decode(parts[2], Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            Log.e("acme-authlib", "Unable to decrypt server string: " + e.getMessage());
            return null;
        }
    }

    // Deletes the key pair from the keystore; the next manager makes a new one.
    public void destroyKeys() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyStore.deleteEntry(KEY_ALIAS);
        } catch (GeneralSecurityException | IOException e) {
            Log.e("acme-authlib", "Unable to destroy device keys: " + e.getMessage());
        }
        // The fields and the cache are cleared even when deleting the entry failed.
        publicKey = null;
        privateKey = null;
        instance = null;
    }
}
