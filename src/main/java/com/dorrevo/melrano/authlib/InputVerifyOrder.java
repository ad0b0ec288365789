/*
 * Holds the fields of an order-verification request: a username plus order, course and rp-prefixed
 * order, payment and signature ids, each set one by one after the implicit no-argument
 * constructor. toJSONObject renders it through Gson into an org.json object, and because it is
 * Serializable it can also travel through Java serialization.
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
public final class InputVerifyOrder implements Serializable, JsonConvertible {
    private String username;
    private String orderId;
    private String courseId;
    private String rpOrderId;
    private String rpPaymentId;
    private String rpSignature;

    public String getCourseId() {
        return courseId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRpOrderId() {
        return rpOrderId;
    }

    public String getRpPaymentId() {
        return rpPaymentId;
    }

    public String getRpSignature() {
        return rpSignature;
    }

    public String getUsername() {
        return username;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRpOrderId(String rpOrderId) {
        this.rpOrderId = rpOrderId;
    }

    public void setRpPaymentId(String rpPaymentId) {
        this.rpPaymentId = rpPaymentId;
    }

    public void setRpSignature(String rpSignature) {
        this.rpSignature = rpSignature;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public JSONObject toJSONObject() {
        Gson gson = new Gson();
        try {
            // Gson skips null fields by default, so a field never set is absent from the JSON
            // rather than sent as null.
            String json = gson.toJson(this, this.getClass());
            return new JSONObject(json);
        } catch (JSONException e) {
            Log.e("acme-authlib", "Unable to get JSONObject for " + InputVerifyOrder.class.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }
}
