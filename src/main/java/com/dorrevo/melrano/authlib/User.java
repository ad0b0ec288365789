/*
 * Account record for one user: credentials, profile, payment info, device, login details, bought
 * courses, a token, and creation and modification times. Fields are public, with getters for most
 * of them and setters only for full name, mobile and payment info.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class User implements Serializable {
    public String id;
    public String username;
    public String password;
    public String fullName;
    public String mobile;
    public PaymentInfo paymentInfo;
    public Device device;
    public LoginDetails loginDetails;
    /**
     * Held by reference; getBoughtCourses returns this same array.
     */
    public BoughtCourse[] boughtCourses;
    public String token;
    public long createdAt;
    public long modifiedAt;

    public User() {
    }

    /**
     * Lowercases the username on the way in, so "Alice" is stored as "alice"; the password is kept
     * unchanged.
     */
    public User(String username, String password) {
        this.username = username.toLowerCase();
        this.password = password;
    }

    public BoughtCourse[] getBoughtCourses() {
        return boughtCourses;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public Device getDevice() {
        return device;
    }

    public String getFullName() {
        return fullName;
    }

    public String getId() {
        return id;
    }

    public LoginDetails getLoginDetails() {
        return loginDetails;
    }

    public String getMobile() {
        return mobile;
    }

    public long getModifiedAt() {
        return modifiedAt;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    /**
     * Lowercases again on every read, so a username written straight into the public field still
     * comes back lowercased. A null username throws NullPointerException here.
     */
    public String getUsername() {
        return username.toLowerCase();
    }

    // Setters

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }
}
