/*
 * Pairs a course id with a completion percentage as a serializable value with getters and setters.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class CourseProgress implements Serializable {

    private String courseId;
    /**
     * A boxed Integer, so it can be null when not set; unboxing a null value into an int throws
     * NullPointerException.
     */
    private Integer percentage;

    @SuppressWarnings("unused")
    public CourseProgress () {
    }

    @Keep
    public CourseProgress (String courseId, Integer percentage) {
        this.courseId = courseId;
        this.percentage = percentage;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public Integer getPercentage() {
        return percentage;
    }

    public void setPercentage(Integer percentage) {
        this.percentage = percentage;
    }

}
