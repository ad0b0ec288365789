/*
 * Request body for registering a user with a name, mobile, password, username, payment info and
 * device, each set through setters on an empty instance. toJSONObject serializes the fields with
 * Gson into a JSONObject.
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
public final class InputRegisterUser implements Serializable, JsonConvertible {
    private Device device;
    private String fullName, mobile, password, username;
    private PaymentInfo paymentInfo;

    public Device getDevice() {
        return device;
    }

    public String getFullName() {
        return fullName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    /**
     * Lower-cases again on read, which changes nothing because setUsername already stored the
     * value lower-cased; it throws NullPointerException if no username was set.
     */
    public String getUsername() {
        return username.toLowerCase();
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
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
     * Lower-cases on write, so "Ana.B" is stored as "ana.b" and the Gson output carries that form.
     * A null argument throws NullPointerException.
     */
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
            Log.e("acme-authlib", "Unable to get JSONObject for " + InputRegisterUser.class.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }
}
