/*
 * Bundles what video decryption needs: a cipher, the encrypted input stream, the IV and the secret
 * key spec. getInstance returns the EncryptedVideoSource implementation, built from a context, the
 * video query and its encryption output.
 */
package com.dorrevo.melrano.authlib;

import app.auth.EncryptedVideoSource;

import android.content.Context;

import androidx.annotation.Keep;

import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@Keep
public interface IVideoDecryptionSpec {
    static IVideoDecryptionSpec getInstance(Context context, VideoQuery videoQuery, VideoEncryptionOutput encryptionOutput) {
        return new EncryptedVideoSource(context, videoQuery, encryptionOutput);
    }

    Cipher getCipher();

    InputStream getInputStream();

    IvParameterSpec getIvParameterSpec();

    SecretKeySpec getSecretKeySpec();
}
