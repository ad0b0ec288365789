/*
 * Two currencies, each storing its own code text in the public currency field.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public enum Currency implements Serializable {
    INR("INR"), USD("USD");
    public String currency;

    Currency(String currency) {
        this.currency = currency;
    }
}
