/*
 * Groups a Video, the VideoQuery that located it and a User in one holder with public mutable
 * fields.
 */
package app.auth;

import com.dorrevo.melrano.authlib.User;
import com.dorrevo.melrano.authlib.Video;
import com.dorrevo.melrano.authlib.VideoQuery;

public final class VideoBundle {
  public Video video;
  public VideoQuery videoQuery;
  public User user;

  public VideoBundle(Video video, VideoQuery videoQuery, User user) {
    this.video = video;
    this.videoQuery = videoQuery;
    this.user = user;
  }
}
