/*
 * Lists the user actions that can be given as a reason; getAction returns each one's camel-case
 * string, e.g. "buyCourse" for BUY_COURSE.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

@Keep
public enum IAppSafetyNetReason {
    LOGIN("login"), REGISTER("register"), RESET_PASSWORD("resetPassword"), BUY_COURSE("buyCourse"), PLAY_VIDEO("playVideo"), UPDATE_PROFILE("updateProfile");
    private String action;

    IAppSafetyNetReason(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
