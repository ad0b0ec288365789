/*
 * Request body asking for a video's key, identified by course, section and video ids, with an
 * optional device. toJSONObject turns the private fields into a JSONObject through Gson.
 */
package com.dorrevo.melrano.authlib;

import app.auth.JsonConvertible;

import android.util.Log;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public final class InputGetVideoKey implements Serializable, JsonConvertible {
    /**
     * The constructor does not set device; it stays null unless setDevice is called, and Gson
     * leaves null fields out of the JSON by default.
     */
    private Device device;
    private String courseId, sectionId, videoId;
    public InputGetVideoKey(String courseId, String sectionId, String videoId) {
        this.courseId = courseId;
        this.sectionId = sectionId;
        this.videoId = videoId;
    }

    public String getCourseId() {
        return courseId;
    }

    public Device getDevice() {
        return device;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Gson writes the private fields by name into a string, which is then reparsed as a
     * JSONObject. If parsing throws JSONException, the error is logged and null is returned, so
     * callers must check for null.
     */
    @Override
    public JSONObject toJSONObject() {
        Gson gson = new Gson();
        try {
            String json = gson.toJson(this, this.getClass());
            return new JSONObject(json);
        } catch (JSONException e) {
            Log.e("acme-authlib", "Unable to get JSONObject for " + InputGetVideoKey.class.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }
}
