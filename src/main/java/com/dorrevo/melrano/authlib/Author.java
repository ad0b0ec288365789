/*
 * Author record of course content, decoded from server JSON and Serializable; each getter returns
 * its field as it is, null when the JSON lacked it.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Fields are public so Gson can fill them from server JSON.
 */
@Keep
public final class Author implements Serializable {
    public String id;
    public String name;
    public String email;
    public String jobDescription;
    public String profileImage;
    public String details;

    @SuppressWarnings("unused")
    public Author() {
    }

    /**
     * Sets only the id; every other field stays null until it is filled.
     */
    public Author(String id) {
        this.id = id;
    }

    public String getDetails() {
        return details;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public String getName() {
        return name;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
