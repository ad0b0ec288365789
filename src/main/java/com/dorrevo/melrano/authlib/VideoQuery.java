/*
 * Names one video by its course, section and video ids.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

@Keep
public final class VideoQuery {
    public String courseId;
    public String sectionId;
    public String videoId;

    public VideoQuery(String courseId, String sectionId, String videoId) {
        this.courseId = courseId;
        this.sectionId = sectionId;
        this.videoId = videoId;
    }

    /**
     * Joins the course and section ids with a slash, so "c1" and "s2" give "c1/s2". videoId is not
     * part of the result, and a null id prints as "null".
     */
    public String getDirname() {
        return courseId + "/" + sectionId;
    }
}
