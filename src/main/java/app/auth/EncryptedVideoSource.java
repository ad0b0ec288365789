/*
 * Prepares decryption of a video stored on the device. The constructor decodes key and IV bytes
 * from the encryption output, opens the video file under the app's external files directory, and
 * initialises a Cipher in decrypt mode. The four getters hand these objects to the
 * IVideoDecryptionSpec consumer unchanged.
 */
package app.auth;

import android.content.Context;

import com.dorrevo.melrano.authlib.IVideoDecryptionSpec;
import com.dorrevo.melrano.authlib.VideoEncryptionOutput;
import com.dorrevo.melrano.authlib.VideoQuery;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Entity class that handles encrypted video source decryption.
 */
public final class EncryptedVideoSource implements IVideoDecryptionSpec {
    // Declare members
    public Cipher cipher;
    public SecretKeySpec key;
    public IvParameterSpec iv;
    public InputStream inputStream;

    /**
     * Constructor that builds an EncryptedVideoSource object.
     */
    public EncryptedVideoSource(Context context, VideoQuery videoQuery, VideoEncryptionOutput encInfo) {
        byte[] ep = AuthUtils.decodeBase64(encInfo.ep);
        byte[] ev = AuthUtils.decodeBase64(encInfo.ev);

        // The IV is set before the try block, so getIvParameterSpec returns it even when file or
        // cipher setup fails.
        this.iv = new IvParameterSpec(ev);

        // The path is the external files directory for the query's dirname plus the videoId. If
        // getExternalFilesDir returns null, java.io.File treats the child name as the whole path.
        final File videoFile = new File(context.getExternalFilesDir(videoQuery.getDirname()),
                videoQuery.videoId);

        // If any step throws, the stack trace is printed and the fields not yet assigned stay
        // null. After that, getInputStream, getSecretKeySpec or getCipher can return null.
        try {
            inputStream = new FileInputStream(videoFile);
            key = new SecretKeySpec(ep, AuthUtils.decodeHexString(""));
            cipher = Cipher.getInstance(AuthUtils.decodeHexString(""));
            // A second IvParameterSpec built from the same ev bytes is used, so its content equals
            // the iv field.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ev));
        } catch (FileNotFoundException | NoSuchAlgorithmException | NoSuchPaddingException |
                InvalidAlgorithmParameterException | InvalidKeyException exp) {
            exp.printStackTrace();
        }
    }

    @Override
    public Cipher getCipher() {
        return cipher;
    }

    @Override
    public InputStream getInputStream() {
        return inputStream;
    }

    @Override
    public IvParameterSpec getIvParameterSpec() {
        return iv;
    }

    @Override
    public SecretKeySpec getSecretKeySpec() {
        return key;
    }
}
