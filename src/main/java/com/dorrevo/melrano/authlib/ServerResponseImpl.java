/*
 * Builds a ServerResponse from the server's JSON reply. Any status other than success is folded
 * into error, and the data member is turned into an instance of the caller's class through Gson.
 * The two-argument constructor parses data directly, while the AuthLib one first unwraps and
 * decrypts it. Failures that are caught while reading the reply leave status as error with a fixed
 * message, so callers decide by getStatus rather than by catching.
 */
package com.dorrevo.melrano.authlib;

import android.util.Log;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServerResponseImpl implements ServerResponse {
    /**
     * These public fields are what Gson writes in toJSONObject.
     */
    @Keep
    public String status;
    @Keep
    public String message;
    @Keep
    public Object data;

    public ServerResponseImpl() {
    }

    @Keep
    public ServerResponseImpl(String status, String message, Object data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    /**
     * Example: {"status":"success","message":"ok"} gives status success, message ok and data null,
     * while a status of "fail" gives error. A missing status or message key throws JSONException,
     * which is caught below.
     */
    public ServerResponseImpl(JSONObject responseObj, Class type) {
        try {
            String status = responseObj.getString("status");
            if (status.equals(ServerResponse.STATUS_SUCCESS))
                this.status = ServerResponse.STATUS_SUCCESS;
            else
                this.status = ServerResponse.STATUS_ERROR;
            this.message = responseObj.getString("message");
            // Logs the raw status string as received, before it is normalized.
            Log.d("acme-authlib", "Server response STATUS: " + status + " MESSAGE: " + message);
            // if data exists, read it and set as instance of specified type; unreadable data makes
            // the reply an error
            if (responseObj.has("data")) {
                try {
                    Gson gson = new Gson();
                    // The array-or-object check only chooses a log line; both cases go through the
                    // same Gson call.
                    if (responseObj.get("data") instanceof JSONArray) {
                        Log.d("acme-authlib", "instance of array detected with object type: " + "[" + type.getName() + "]");
                    } else {
                        Log.d("acme-authlib", "instance of [" + type.getName() + "] detected");
                    }
                    // getString on a nested object or array returns its JSON text, which Gson then
                    // maps onto type. For a JSON array, type must be an array or collection class
                    // for this to succeed.
                    this.data = gson.fromJson(responseObj.getString("data"), type);
                } catch (Exception e) {
                    this.status = ServerResponse.STATUS_ERROR;
                    this.message = "Unable to read server response";
                    Log.d("acme-authlib", "Unable to read ServerResponse.data due to error: " + e.getMessage());
                    Log.d("acme-authlib", "This was the data received from server: " + responseObj.get("data"));
                }
            }
        } catch (JSONException e) {
            this.status = ServerResponse.STATUS_ERROR;
            this.message = "Unable to read server response";
            Log.d("acme-authlib", "Error reading server response: " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Expects data shaped as {"encryptedString": "..."}; a data value that is not an object or
     * lacks that key ends in the JSONException branch.
     */
    public ServerResponseImpl(JSONObject responseObj, Class type, AuthLib authLib) {
        try {
            String status = responseObj.getString("status");
            if (status.equals(ServerResponse.STATUS_SUCCESS))
                this.status = ServerResponse.STATUS_SUCCESS;
            else
                this.status = ServerResponse.STATUS_ERROR;
            this.message = responseObj.getString("message");
            Log.d("acme-authlib", "Server response STATUS: " + status + " MESSAGE: " + message);
            // if data exists, decrypt it and set as instance of specified type
            if (responseObj.has("data")) {
                String encryptedString = responseObj.getJSONObject("data").getString("encryptedString");
                Log.d("acme-authlib", "instance of encrypted object detected");
                // The decrypted text must be JSON matching type. Gson errors are caught below as
                // JsonParseException, but exceptions of other kinds are not caught here.
                String decryptedString = authLib.DoDecryptSSR(encryptedString);
                this.data = new Gson().fromJson(decryptedString, type);
            }
        } catch (JSONException | JsonParseException e) {
            this.status = ServerResponse.STATUS_ERROR;
            this.message = "Unable to read server response";
            Log.d("acme-authlib", "Error reading server response: " + e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public Object getData() {
        return this.data;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public String getStatus() {
        return this.status;
    }

    @Override
    public JSONObject toJSONObject() {
        // Stays null when conversion fails, so callers receive null.
        JSONObject result = null;
        try {
            Gson gson = new Gson();
            String json = gson.toJson(this, Object.class);
            result = new JSONObject(json);
        } catch (JSONException e) {
            Log.d("acme-authlib", "Exception converting response to JSONObject: " + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }
}
