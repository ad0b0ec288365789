/*
 * Request body carrying a course rating and the sending device, both given at construction and
 * changeable through setters.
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
public class InputRateCourse implements Serializable, JsonConvertible {
    private Device device;
    /**
     * Any int is accepted; nothing here limits the range.
     */
    private int rating;

    public InputRateCourse(int rating, Device device) {
        this.rating = rating;
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    public int getRating() {
        return rating;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    /**
     * Gson emits rating as a number, zero included, and device as a nested object that is left out
     * if null. A JSONException is logged and gives null.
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
