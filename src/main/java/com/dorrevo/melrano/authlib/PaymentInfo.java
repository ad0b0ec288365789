/*
 * Serializable holder of the user's default currency; the no-argument constructor leaves it null,
 * and the other sets it.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class PaymentInfo implements Serializable {
    public Currency defaultCurrency;

    @SuppressWarnings("unused")
    public PaymentInfo() {
    }

    public PaymentInfo(Currency defaultCurrency) {
        this.defaultCurrency = defaultCurrency;
    }

    public Currency getDefaultCurrency() {
        return defaultCurrency;
    }
}
