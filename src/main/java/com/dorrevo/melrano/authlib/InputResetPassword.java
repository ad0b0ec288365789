/*
 * Request body for completing a password reset, carrying a data string, an OTP, the username and
 * the device.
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
public class InputResetPassword implements Serializable, JsonConvertible {
    private String data, otp, username;
    private Device device;

    public String getData() {
        return data;
    }

    public Device getDevice() {
        return device;
    }

    public String getOtp() {
        return otp;
    }

    /**
     * Only this getter lower-cases: the stored field and the Gson output keep the case given to
     * setUsername, and reading before a username is set throws NullPointerException.
     */
    public String getUsername() {
        return username.toLowerCase();
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Builds the JSON from the private fields via Gson, so any null field is absent; a parse
     * failure is logged and yields null.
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
