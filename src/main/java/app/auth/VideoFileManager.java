/*
 * Handles video files in the app's external files directory, each found at the query's dirname
 * joined with its videoId. It can compute a file's MD5 checksum, delete it or test that it exists,
 * and all three build the same path.
 */
package app.auth;

import android.content.Context;
import android.util.Log;

import com.dorrevo.melrano.authlib.VideoQuery;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class VideoFileManager {
  public Context context;

  public VideoFileManager(Context context) {
    this.context = context;
  }

  public String calculateChecksum(VideoQuery videoQuery) {
    Log.d("acme-authlib", "Calculating checksum for: " + videoQuery.videoId);

    StringBuilder checksum = new StringBuilder();
    try {
      // getExternalFilesDir can return null when external storage is unavailable, and File then
      // treats videoId as a path on its own.
      File file = new File(context.getExternalFilesDir(videoQuery.getDirname()), videoQuery.videoId);

      FileInputStream fis = new FileInputStream(file);
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      byte[] buffer = new byte[1024];
      int read;
      // Reads in 1 KB chunks so the file is hashed without holding it whole in memory.
      while ((read = fis.read(buffer)) != -1)
        md5.update(buffer, 0, read);
      fis.close();
      // Each digest byte becomes two lowercase hex digits, giving a 32-character string for MD5.
      for (byte b : md5.digest())
        checksum.append(String.format("%02x", b));

    } catch (NoSuchAlgorithmException | IOException e) {
      // A missing file, a read error or an unavailable MD5 all return an empty string instead of
      // throwing, so callers must treat "" as absent.
      Log.d("acme-authlib", "Video file does not exists");
      checksum.append("");
      return checksum.toString();
    }

    Log.d("acme-authlib", "File checksum is " + checksum.toString());
    return checksum.toString();
  }

  public boolean deleteVideoFile(VideoQuery videoQuery) {
    File file = new File(context.getExternalFilesDir(videoQuery.getDirname()), videoQuery.videoId);
    Log.d("acme-authlib", "Deleting file: " + videoQuery.videoId);
    // delete returns false when the file is absent or cannot be removed.
    return file.delete();
  }

  public boolean videoFileExists(VideoQuery videoQuery) {
    return new File(context.getExternalFilesDir(videoQuery.getDirname()), videoQuery.videoId).exists();
  }
}
