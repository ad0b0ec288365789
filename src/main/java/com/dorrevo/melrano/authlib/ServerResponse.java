/*
 * Common view of a server reply: status, message, parsed data and a JSON form. The two factories
 * pick the matching ServerResponseImpl constructor, and the AuthLib one expects the data to arrive
 * wrapped as an encrypted string.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import org.json.JSONObject;

@Keep
public interface ServerResponse {
    /**
     * Implementations here normalize status to one of these two constants.
     */
    String STATUS_SUCCESS = "success";
    String STATUS_ERROR = "error";

    static ServerResponse getInstance(JSONObject responseObj, Class type) {
        return new ServerResponseImpl(responseObj, type);
    }

    static ServerResponse getInstance(JSONObject responseObj, Class type, AuthLib authLib) {
        return new ServerResponseImpl(responseObj, type, authLib);
    }

    String getMessage();

    String getStatus();

    Object getData();

    JSONObject toJSONObject();
}
