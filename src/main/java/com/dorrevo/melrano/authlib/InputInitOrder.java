/*
 * Request body for starting an order, holding a coupon code, course id, currency and username,
 * each filled through setters on an empty instance.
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
public final class InputInitOrder implements Serializable, JsonConvertible {
    private String couponCode, courseId, currency, username;

    public String getCouponCode() {
        return couponCode;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Lower-cases only on read and throws NullPointerException while username is unset. Gson
     * serializes the field itself, so the JSON keeps the case given to setUsername.
     */
    public String getUsername() {
        return username.toLowerCase();
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Unset fields, such as a missing coupon code, are null and left out of the Gson output. A
     * JSONException produces a log line and a null result.
     */
    @Override
    public JSONObject toJSONObject() {
        Gson gson = new Gson();
        try {
            String json = gson.toJson(this, this.getClass());
            return new JSONObject(json);
        } catch (JSONException e) {
            Log.e("acme-authlib", "Unable to get JSONObject for " + InputInitOrder.class.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }
}
