package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.io.Serializable;

@Keep
public final class Device implements Serializable {
    public BuildDetails bd;
    public String dk, fId, mt, pId, sId;

    /**
     * Creates a new Gson on every call; no instance is shared.
     */
    public String toJSONString() {
        Gson gson = new Gson();
        return gson.toJson(this, Device.class);
    }
}
