/*
 * Describes one encrypted video entry: its identity, position, title, location, length and
 * availability, plus the eo encryption output kept with it. It is a plain mutable bean with no
 * logic, and its values come either from the full constructor or from setters on an empty
 * instance.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class EncryptedVideo implements Serializable {
    public int duration, videoSr;
    public boolean available;
    public String url, videoId, videoTitle;
    /**
     * eo has no getter or setter here, so it is reached through this public field or the
     * constructor.
     */
    public VideoEncryptionOutput eo;

    /**
     * Leaves strings and eo null, numbers zero and available false.
     */
    public EncryptedVideo() {
    }

    public EncryptedVideo(String videoId, int videoSr, String videoTitle, String url, int duration, boolean available, VideoEncryptionOutput eo) {
        this.videoId = videoId;
        this.videoSr = videoSr;
        this.videoTitle = videoTitle;
        this.url = url;
        this.duration = duration;
        this.available = available;
        this.eo = eo;
    }

    public int getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getVideoSr() {
        return videoSr;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoSr(int videoSr) {
        this.videoSr = videoSr;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }
}
