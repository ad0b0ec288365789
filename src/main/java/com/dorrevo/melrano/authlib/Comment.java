/*
 * Represents a course comment or reply. The short constructors take a course or its id, an
 * optional parentId and the text, building a comment to post; the full constructor also sets the
 * id, author fields and timestamp. id, userId, username and fullName are private with no setters,
 * so they stay null on comments built locally.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@Keep
public final class Comment {

    private String id;
    public String courseId;
    public String parentId;
    private String userId;
    private String username;
    private String fullName;
    /**
     * Milliseconds since the epoch, as java.util.Date expects; stays 0 on comments built with the
     * short constructors.
     */
    public long timestamp;
    public String text;

    @SuppressWarnings("unused")
    public Comment(){}

    public Comment(String courseId, String text) {
        this.courseId = courseId;
        this.text = text;
    }

    /**
     * Reads the id from the Course, so course must not be null.
     */
    public Comment(Course course, String text) {
        this.courseId = course.getId();
        this.text = text;
    }

    public Comment(String courseId, String parentId, String text) {
        this.courseId = courseId;
        this.parentId = parentId;
        this.text = text;
    }

    public Comment(Course course, String parentId, String text) {
        this.courseId = course.getId();
        this.parentId = parentId;
        this.text = text;
    }

    @Keep
    public Comment(String id, String courseId, String parentId, String userId, String username, String fullName, long timestamp, String text) {
        this.id = id;
        this.courseId = courseId;
        this.parentId = parentId;
        this.userId = userId;
        this.username = username;
        this.fullName = fullName;
        this.timestamp = timestamp;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return username;
    }

    public String getFullName() {
        return fullName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getText() {
        return text;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Creates a new SimpleDateFormat on each call, so no formatter instance is shared between
     * threads. Example: timestamp 0 gives 01 Jan, 1970 05:30 AM in an English locale, because of
     * the fixed offset.
     */
    public String getTimestampString() {
        Date date = new Date(timestamp);
        // Format: 02 Jan, 2019 01:45 PM
        DateFormat formatter = new SimpleDateFormat("dd MMM, yyyy hh:mm a");
        // Uses a fixed +05:30 offset whatever the device's time zone is, so every device shows the
        // same clock time.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
        return formatter.format(date);
    }

}
