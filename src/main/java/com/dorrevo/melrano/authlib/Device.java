package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import d.d.f.j_2;

import java.io.Serializable;

@Keep
public final class Device implements Serializable {
    public BuildDetails bd;
    public String dk, fId, mt, pId, sId;

    /**
     * Creates a new j_2 on every call; no instance is shared.
     */
    public String toJSONString() {
        j_2 gson = new j_2();
        return gson.f(this, Device.class);
    }
}
