/*
 * Plain holder of the three profile values a user may change, each with a getter and a setter.
 * Unlike InputUpdateProfile it is not Serializable and carries no id or device.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

/**
 * The profile fields to change; a null field stays unchanged.
 */
@Keep
public final class ProfileUpdate {
    private String mobile, password;
    private PaymentInfo paymentInfo;

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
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
}
