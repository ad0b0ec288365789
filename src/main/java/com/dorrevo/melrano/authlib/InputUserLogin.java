/*
 * Request body for logging in with a username, password and device. The constructor routes the
 * username through setUsername, so the stored value, and therefore the Gson output, is always
 * lower-case.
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
public final class InputUserLogin implements Serializable, JsonConvertible {
    private Device device;
    private String password, username;

    public InputUserLogin(String username, String password, Device device) {
        // Calling the setter instead of assigning the field keeps the lower-casing in one place; a
        // null username throws NullPointerException here.
        setUsername(username);
        this.password = password;
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username.toLowerCase();
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username.toLowerCase();
    }

    /**
     * Serializes username, password and device by field name with Gson. A JSONException is logged
     * and null is returned.
     */
    @Override
    public JSONObject toJSONObject() {
        Gson gson = new Gson();
        try {
            String json = gson.toJson(this, this.getClass());
            return new JSONObject(json);
        } catch (JSONException e) {
            Log.e("acme-authlib", "Unable to get JSONObject for " + InputUserLogin.class.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Builds the text by string concatenation, so device prints through its own toString and a
     * null device prints as "null".
     */
    @Override
    public String toString() {
        return "InputUserLogin{" +
                "username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", device=" + device +
                '}';
    }
}
