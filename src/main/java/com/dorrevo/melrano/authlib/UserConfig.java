/*
 * Per-user settings tied to an id and username: an ASNLevel, whether to check for root and for USB
 * debugging, and a screen count. It has only the implicit constructor, so values arrive through
 * setters or a deserializer.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserConfig implements Serializable {
    private String id;
    private String username;
    private ASNLevel asnLevel;
    /**
     * Boxed Boolean and Integer let a field stay null, which callers can tell apart from false or
     * 0. Unboxing a null into a primitive throws NullPointerException.
     */
    private Boolean checkRoot;
    private Boolean checkUSBDebugging;
    private Integer numScreens;

    public ASNLevel getAsnLevel() {
        return asnLevel;
    }

    public Boolean getCheckRoot() {
        return checkRoot;
    }

    public Boolean getCheckUSBDebugging() {
        return checkUSBDebugging;
    }

    public String getId() {
        return id;
    }

    public Integer getNumScreens() {
        return numScreens;
    }

    public String getUsername() {
        return username;
    }

    public void setAsnLevel(ASNLevel asnLevel) {
        this.asnLevel = asnLevel;
    }

    public void setCheckRoot(Boolean checkRoot) {
        this.checkRoot = checkRoot;
    }

    public void setCheckUSBDebugging(Boolean checkUSBDebugging) {
        this.checkUSBDebugging = checkUSBDebugging;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumScreens(Integer numScreens) {
        this.numScreens = numScreens;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // The id is left out of the printed form.
        return "UserConfig {" +
                "username: '" + username + '\'' +
                ", asnLevel: " + asnLevel +
                ", checkRoot: " + checkRoot +
                ", checkUSBDebugging: " + checkUSBDebugging +
                ", numScreens: " + numScreens +
                '}';
    }
}
