/*
 * Pairs two double amounts, one in the inr field and one in usd. Both can be read and written
 * through the public fields or the accessors, and the empty constructor leaves them at 0.0.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class Price implements Serializable {
    public double inr;
    public double usd;

    public Price() {
    }

    public Price(double inr, double usd) {
        this.inr = inr;
        this.usd = usd;
    }

    public double getInr() {
        return inr;
    }

    public double getUsd() {
        return usd;
    }

    public void setInr(double inr) {
        this.inr = inr;
    }

    public void setUsd(double usd) {
        this.usd = usd;
    }
}
