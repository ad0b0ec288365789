/*
 * An ExoPlayer DataSource that plays a local encrypted file, decrypting bytes as they are read,
 * with an IV that steps by one per 16-byte block. open builds a DecryptingInputStream over the
 * file through openCipherStream, then seekCipher moves both the file and the cipher to the
 * requested position, and read pulls plaintext from that stream while counting down
 * bytesRemaining. close releases the stream and resets opened, so a later open starts over. The
 * cipher, key and IV all come from the IVideoDecryptionSpec given at construction.
 */
package app.auth;

import android.net.Uri;

import com.dorrevo.melrano.authlib.IVideoDecryptionSpec;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DecryptingDataSource implements DataSource {

  /**
   * May be null; every callback below checks it first.
   */
  public final TransferListener listener;
  public final IVideoDecryptionSpec decryptionSpec;
  public Uri uri;
  /**
   * Bytes still to deliver, or C.LENGTH_UNSET when unknown; read reports end of input once it
   * reaches 0.
   */
  public long bytesRemaining;
  public boolean opened;
  public DecryptingInputStream cipherStream;

  public DecryptingDataSource(
          TransferListener listener,
          IVideoDecryptionSpec decryptionSpec) {
    this.listener = listener;
    this.decryptionSpec = decryptionSpec;
  }

  @Override
  public void addTransferListener(TransferListener transferListener) {
    // Do nothing.
  }

  // Opens the encrypted file of the data spec and positions the stream; -1 means an unknown length.
  @Override
  public long open(DataSpec dataSpec) throws DecryptionException {
    // A second open before close returns the earlier count and ignores the new data spec.
    if (opened) {
      return bytesRemaining;
    }

    uri = dataSpec.uri;

    try {
      // Build cipher stream
      openCipherStream();

      seekCipher(dataSpec);

      if (dataSpec.length != C.LENGTH_UNSET) {
        bytesRemaining = dataSpec.length;
      } else {
        // With no requested length, the count comes from the raw file stream's available(), and a
        // value of Integer.MAX_VALUE is treated as unknown.
        long availableBytes = cipherStream.available();

        bytesRemaining = (availableBytes == Integer.MAX_VALUE) ? C.LENGTH_UNSET : availableBytes;
      }

    } catch (IOException e) {
      throw new DecryptionException(e);
    }

    // Set only after the stream is open and positioned, so a failure leaves the source unopened
    // and no transfer start is reported.
    opened = true;

    if (listener != null) {
      listener.onTransferStart(this, dataSpec, /* isNetwork= */ false);
    }

    return bytesRemaining;
  }

  // Reads decrypted bytes; returns -1 at the end of the input.
  @Override
  public int read(byte[] buffer, int offset, int readLength) throws DecryptionException {
    if (readLength == 0) {
      return 0;
    } else if (bytesRemaining == 0) {
      return C.RESULT_END_OF_INPUT;
    }

    int bytesRead;
    // A known remaining count caps the read, e.g. 100 bytes left and readLength 4096 reads at most
    // 100; the min never exceeds readLength, so it fits in an int.
    int bytesToRead = bytesRemaining == C.LENGTH_UNSET ? readLength : (int) Math.min(bytesRemaining, readLength);
    try {
      bytesRead = cipherStream.read(buffer, offset, bytesToRead);
    } catch (IOException e) {
      throw new DecryptionException(e);
    }

    // End of stream while a known count is still positive means the file is shorter than the
    // requested length, reported as EOFException.
    if (bytesRead == -1) {
      if (bytesRemaining != C.LENGTH_UNSET) {
        throw new DecryptionException(new EOFException());
      }
      return C.RESULT_END_OF_INPUT;
    }

    if (bytesRemaining != C.LENGTH_UNSET) {
      bytesRemaining -= bytesRead;
    }

    if (listener != null) {
      listener.onBytesTransferred(this, null, /* isNetwork= */ false, bytesRead);
    }

    return bytesRead;
  }

  @Override
  public Uri getUri() {
    return uri;
  }

  @Override
  public void close() throws DecryptionException {
    // The finally block clears the stream and, only if open had succeeded, resets opened and
    // reports the transfer end, even when closing throws.
    uri = null;
    try {
      if (cipherStream != null) {
        cipherStream.close();
      }
    } catch (IOException e) {
      throw  new DecryptionException(e);
    } finally {
      cipherStream = null;
      if (opened) {
        opened = false;
        if (listener != null) {
          listener.onTransferEnd(this, null, /* isNetwork= */ false);
        }
      }
    }
  }

  public final void openCipherStream() throws FileNotFoundException {
    // Needs uri to be set, as open does before calling; its path is opened as a local file.
    File videoFile = new File(uri.getPath());

    FileInputStream inputStream = new FileInputStream(videoFile);

    cipherStream = new DecryptingInputStream(
            inputStream,
            decryptionSpec.getCipher(),
            decryptionSpec.getSecretKeySpec(),
            decryptionSpec.getIvParameterSpec()
    );
  }

  /**
   * Skips dataSpec.position raw bytes, then sets the IV to the start IV plus the index of the
   * 16-byte block holding that position and feeds pos throwaway bytes through the cipher to align
   * it inside the block; e.g. position 40 gives pos 8 and block 2, so the IV is raised by 2 and 8
   * bytes are consumed.
   */
  public final void seekCipher(final DataSpec dataSpec) throws IOException {
    DecryptingInputStream decryptingInputStream = cipherStream;
    final long offset = dataSpec.position;
    decryptingInputStream.source.skip(offset);

    try {
      final int pos = (int) (offset % 16);
      final long blockstart = (offset - pos) / 16;
      // Signum 1 reads the IV as an unsigned number, so the addition carries across bytes.
      final BigInteger ivStartOffset = new BigInteger(1, decryptingInputStream.ivSpec.getIV());
      final BigInteger blockreq = BigInteger.valueOf(blockstart);
      final BigInteger ivOffset = ivStartOffset.add(blockreq);
      final byte[] bytes = ivOffset.toByteArray();
      final IvParameterSpec param;

      // toByteArray drops leading zero bytes or adds a sign byte, so the result is left-padded to
      // 16 bytes or cut to its last 16, which also wraps a counter past 128 bits.
      if (bytes.length < 16) {
        byte[] paddedIv = new byte[16];
        System.arraycopy(bytes, 0, paddedIv, 16 - bytes.length, bytes.length);
        param = new IvParameterSpec(paddedIv);
      } else {
        param = new IvParameterSpec(bytes, bytes.length - 16, 16);
      }

      // Re-initialising the cipher shared with the CipherInputStream makes later reads decrypt
      // from the new block counter.
      decryptingInputStream.cipher.init(Cipher.ENCRYPT_MODE, decryptingInputStream.keySpec, param);
      byte[] skip = new byte[pos];
      decryptingInputStream.cipher.update(skip, 0, pos, skip); // 加密一段数据
      Arrays.fill(skip, (byte) 0);
    } catch (Exception e) {
    }
  }

  /**
   * A CipherInputStream that also keeps its source, cipher, key and IV so seekCipher can skip the
   * raw file and re-key the cipher; available reports raw file bytes, not buffered plaintext.
   */
  public static class DecryptingInputStream extends javax.crypto.CipherInputStream {

    public final InputStream source;
    public final Cipher cipher;
    public final SecretKeySpec keySpec;
    public final IvParameterSpec ivSpec;

    public DecryptingInputStream(
            InputStream is, Cipher cipher, SecretKeySpec keySpec, IvParameterSpec ivSpec) {
      super(is, cipher);
      this.source = is;
      this.cipher = cipher;
      this.keySpec = keySpec;
      this.ivSpec = ivSpec;
    }

    @Override
    public int available() throws IOException {
      return source.available();
    }

    @Override
    public int read(final byte[] obuffer, final int off, final int len) throws IOException {
      return super.read(obuffer, off, len);
    }
  }

  /**
   * Wraps any IOException from opening, seeking, reading or closing so callers see one exception
   * type.
   */
  public static final class DecryptionException extends IOException {
    public DecryptionException(IOException cause) {
      super(cause);
    }
  }
}
