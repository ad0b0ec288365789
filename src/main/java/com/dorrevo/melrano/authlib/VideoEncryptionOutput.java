/*
 * Holds four strings in the fields ep, es, ev and of, each reachable directly or through a getter
 * and setter pair. The empty constructor leaves all four null, and the four-argument one fills
 * them in that order.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class VideoEncryptionOutput implements Serializable {
    public String ep;
    public String es;
    public String ev;
    public String of;

    public VideoEncryptionOutput() {
    }

    public VideoEncryptionOutput(String ep, String es, String ev, String of) {
        this.ep = ep;
        this.es = es;
        this.ev = ev;
        this.of = of;
    }

    public String getEp() {
        return ep;
    }

    public String getEs() {
        return es;
    }

    public String getEv() {
        return ev;
    }

    public String getOf() {
        return of;
    }

    public void setEp(String ep) {
        this.ep = ep;
    }

    public void setEs(String es) {
        this.es = es;
    }

    public void setEv(String ev) {
        this.ev = ev;
    }

    public void setOf(String of) {
        this.of = of;
    }
}
