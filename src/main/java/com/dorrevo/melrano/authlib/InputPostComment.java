/*
 * Request body for posting a comment on a course, carrying the comment text and the author's user
 * id and username.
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
public class InputPostComment implements Serializable, JsonConvertible {
    private String courseId, text, userId, username;

    /**
     * The course id, user id and username getters lower-case on read, so "User7" becomes "user7",
     * and each throws NullPointerException if its field is still null. The setters and the Gson
     * output keep the original case.
     */
    public String getCourseId() {
        return courseId.toLowerCase();
    }

    public String getText() {
        return text;
    }

    public String getUserId() {
        return userId.toLowerCase();
    }

    public String getUsername() {
        return username.toLowerCase();
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Serializes through Gson and reparses the result into a JSONObject, returning null after
     * logging when that fails.
     */
    @Override
    public JSONObject toJSONObject() {
        Gson gson = new Gson();
        try {
            String json = gson.toJson(this, this.getClass());
            return new JSONObject(json);
        } catch (JSONException e) {
            Log.e("acme-authlib", "Unable to get JSONObject for " + this.getClass().getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }
}
