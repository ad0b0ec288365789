/*
 * One playable item within a Section: id, serial number, title, URL, checksum, duration and an
 * availability flag. Every field is public with matching getters and setters. The empty
 * constructor leaves strings null, numbers at 0 and available false.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class Video implements Serializable {
    public String videoId;
    public int videoSr;
    public String videoTitle;
    public String url;
    public String checksum;
    public int duration;
    /**
     * Read through isAvailable, the boolean getter form, rather than a get-prefixed method.
     */
    public boolean available;

    public Video() {
    }

    /**
     * Arguments are stored as given; nothing here checks the URL, the checksum or the range of
     * duration.
     */
    public Video(String videoId, int videoSr, String videoTitle, String url, String checksum,
                 int duration, boolean available) {
        this.videoId = videoId;
        this.videoSr = videoSr;
        this.videoTitle = videoTitle;
        this.url = url;
        this.checksum = checksum;
        this.duration = duration;
        this.available = available;
    }

    public String getChecksum() {
        return checksum;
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

    public void setChecksum(String checksum) {
        this.checksum = checksum;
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
