/*
 * Carries a username, a numeric salt, a JWS result string and a Device as one request payload. It
 * is filled either through the four-argument constructor or through setters after the empty one.
 * toJSONObject turns the current field values into an org.json object by way of a Gson JSON
 * string.
 */
package com.dorrevo.melrano.authlib;

import app.auth.JsonConvertible;

import android.util.Log;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class InputVerifyDeviceAttestation implements JsonConvertible {
    private String username;
    private long salt;
    private String jwsResult;
    private Device device;

    public InputVerifyDeviceAttestation() {
    }

    public InputVerifyDeviceAttestation(String username, long salt, String jwsResult, Device device) {
        this.username = username;
        this.salt = salt;
        this.jwsResult = jwsResult;
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    public String getJwsResult() {
        return jwsResult;
    }

    public long getSalt() {
        return salt;
    }

    public String getUsername() {
        return username;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setJwsResult(String jwsResult) {
        this.jwsResult = jwsResult;
    }

    public void setSalt(long salt) {
        this.salt = salt;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public JSONObject toJSONObject() {
        Gson gson = new Gson();
        try {
            // Serializes against the runtime class, so fields a subclass adds are written too;
            // Gson leaves out fields that are null.
            String json = gson.toJson(this, this.getClass());
            return new JSONObject(json);
        } catch (JSONException e) {
            Log.e("acme-authlib", "Unable to get JSONObject for " + getClass().getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    @Override
    public String toString() {
        // Prints every field, jwsResult included, with device rendered through its own toString.
        return "InputVerifyDeviceAttestation{" +
                "username='" + username + '\'' +
                ", salt=" + salt +
                ", jwsResult='" + jwsResult + '\'' +
                ", device=" + device +
                '}';
    }
}
