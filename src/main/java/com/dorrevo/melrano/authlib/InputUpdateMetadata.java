/*
 * Request body with two string fields, fId and mt, set through setters and serialized by Gson.
 */
package com.dorrevo.melrano.authlib;

import app.auth.JsonConvertible;

import android.util.Log;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public final class InputUpdateMetadata implements Serializable, JsonConvertible {
    private String fId, mt;

    public String getMt() {
        return mt;
    }

    /**
     * The accessors spell the name as getfId and setfId, while the JSON key comes from the field
     * name fId itself.
     */
    public String getfId() {
        return fId;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    /**
     * A JSONException is logged and turns into a null result.
     */
    @Override
    public JSONObject toJSONObject() {
        Gson gson = new Gson();
        try {
            String json = gson.toJson(this, this.getClass());
            return new JSONObject(json);
        } catch (JSONException e) {
            Log.e("acme-authlib", "Unable to get JSONObject for " + InputUpdateMetadata.class.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }
}
