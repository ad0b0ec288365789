/*
 * Request body for retrying verification of a username and mobile number, both required by the
 * constructor.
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
public final class InputRetryVerification implements Serializable, JsonConvertible {
    private String mobile, username;

    /**
     * The username is lower-cased here, so a null username throws NullPointerException before the
     * object exists; mobile is stored as given.
     */
    public InputRetryVerification(String username, String mobile) {
        this.username = username.toLowerCase();
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Lower-cases a value that both the constructor and the setter already stored lower-cased, so
     * it returns the field as it is.
     */
    public String getUsername() {
        return username.toLowerCase();
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUsername(String username) {
        this.username = username.toLowerCase();
    }

    @Override
    public JSONObject toJSONObject() {
        Gson gson = new Gson();
        try {
            String json = gson.toJson(this, this.getClass());
            return new JSONObject(json);
        } catch (JSONException e) {
            Log.e("acme-authlib", "Unable to get JSONObject for " + InputRetryVerification.class.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }
}
