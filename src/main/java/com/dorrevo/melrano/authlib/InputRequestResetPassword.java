/*
 * Request body asking for a password reset for a username from a given device.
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
public final class InputRequestResetPassword implements Serializable, JsonConvertible {
    private Device device;
    private String username;

    /**
     * Empty instance for filling through setters; both fields stay null until then.
     */
    public InputRequestResetPassword() {
    }

    public InputRequestResetPassword(String username, Device device) {
        this.username = username;
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    /**
     * Returns the username unchanged, with no lower-casing, and the JSON also carries it in the
     * case it was given.
     */
    public String getUsername() {
        return username;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * A null username or device is left out of the Gson output. On JSONException the error is
     * logged and null is returned.
     */
    @Override
    public JSONObject toJSONObject() {
        Gson gson = new Gson();
        try {
            String json = gson.toJson(this, this.getClass());
            return new JSONObject(json);
        } catch (JSONException e) {
            Log.e("acme-authlib", "Unable to get JSONObject for " + InputRequestResetPassword.class.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }
}
