/*
 * Record of login activity: previous and current login time and IP, plus a count of failed
 * attempts. Fields are public and there are no setters, so values come from the full constructor,
 * from direct field writes, or from a deserializer using the empty constructor.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class LoginDetails implements Serializable {
    public long lastLoginAt;
    public String lastLoginIP;
    public long currentLoginAt;
    public String currentLoginIP;
    public int failedLoginAttempts;

    /**
     * Leaves both times and the attempt count at 0 and both IP strings null.
     */
    public LoginDetails() {
    }

    public LoginDetails(long lastLoginAt, String lastLoginIP, long currentLoginAt, String currentLoginIP,
                        int failedLoginAttempts) {
        this.lastLoginAt = lastLoginAt;
        this.lastLoginIP = lastLoginIP;
        this.currentLoginAt = currentLoginAt;
        this.currentLoginIP = currentLoginIP;
        this.failedLoginAttempts = failedLoginAttempts;
    }

    public long getCurrentLoginAt() {
        return currentLoginAt;
    }

    public String getCurrentLoginIP() {
        return currentLoginIP;
    }

    public int getFailedLoginAttempts() {
        return failedLoginAttempts;
    }

    public long getLastLoginAt() {
        return lastLoginAt;
    }

    public String getLastLoginIP() {
        return lastLoginIP;
    }
}
