/*
 * Serializable holder for the device's build values as strings. One setter fills each value, and
 * toString reads them all back together; sdkInt is the only value with a getter.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The android.os.Build values of the device, as text.
 */
@Keep
public final class BuildDetails implements Serializable {
    /**
     * All seventeen values are kept as text, sdkInt and time included, so whoever fills them must
     * turn numbers into strings. A value that is never set stays null.
     */
    private String board, bootloader, brand, device, display, host, buildId, manufacturer, model, product, tags, time, type, user, release, sdkInt, securityPatch;

    /**
     * Returns the string as it was set, or null before setSdkInt, so a caller comparing API levels
     * has to parse it first.
     */
    public String getSdkInt() {
        return sdkInt;
    }

    public void setBoard(String board) {
        this.board = board;
    }

    public void setBootloader(String bootloader) {
        this.bootloader = bootloader;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public void setSdkInt(String sdkInt) {
        this.sdkInt = sdkInt;
    }

    public void setSecurityPatch(String securityPatch) {
        this.securityPatch = securityPatch;
    }

    @Override
    public String toString() {
        // Each value is written in single quotes in field order. A value never set prints as null
        // inside the quotes, for example board='null', because string concatenation turns null
        // into that text.
        return "BuildDetails{" +
                "board='" + board + '\'' +
                ", bootloader='" + bootloader + '\'' +
                ", brand='" + brand + '\'' +
                ", device='" + device + '\'' +
                ", display='" + display + '\'' +
                ", host='" + host + '\'' +
                ", buildId='" + buildId + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", model='" + model + '\'' +
                ", product='" + product + '\'' +
                ", tags='" + tags + '\'' +
                ", time='" + time + '\'' +
                ", type='" + type + '\'' +
                ", user='" + user + '\'' +
                ", release='" + release + '\'' +
                ", sdkInt='" + sdkInt + '\'' +
                ", securityPatch='" + securityPatch + '\'' +
                '}';
    }
}
