/*
 * Request body for a profile update: the setters fill the fields, and toJSONObject turns the whole
 * object into an org.json object through Gson.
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
public final class InputUpdateProfile implements Serializable, JsonConvertible {
    private Device device;
    private String id, mobile, password;
    private PaymentInfo paymentInfo;

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    /**
     * If the serialized text cannot be parsed as JSON, this logs the error and returns null.
     */
    @Override
    public JSONObject toJSONObject() {
        Gson gson = new Gson();
        try {
            // Gson skips null fields by default, so the key of any setter never called is left out
            // of the JSON. The Device and PaymentInfo values become nested objects.
            String json = gson.toJson(this, this.getClass());
            return new JSONObject(json);
        } catch (JSONException e) {
            Log.e("acme-authlib", "Unable to get JSONObject for " + InputUpdateProfile.class.getSimpleName() + ": " + e.getMessage());
            // Callers get null here rather than an exception and must check for it.
            return null;
        }
    }
}
