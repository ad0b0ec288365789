/*
 * Enum of three levels, each holding a string equal to its own constant name.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public enum ASNLevel implements Serializable {
    OFF("OFF"),
    BASIC("BASIC"),
    HARDWARE_BACKED("HARDWARE_BACKED");

    public final String string;

    ASNLevel(String value) {
        string = value;
    }
}
