/*
 * Stateless check of a metadata-update reply, shared through INSTANCE. The JSON is parsed with no
 * data type, and only a status other than "success" is logged; success does nothing.
 */
package app.listeners;

import android.util.Log;

import com.dorrevo.melrano.authlib.ServerResponse;

import org.json.JSONObject;
import com.android.volley.Response;

public final class MetadataResponseListener implements Response.Listener<JSONObject> {

    public static final MetadataResponseListener INSTANCE = new MetadataResponseListener();

    @Override
    public final void onResponse(JSONObject json) {
        if (!ServerResponse.getInstance(json, null).getStatus().equals("success")) {
            Log.d("drl", "Update metadata failed");
        }
    }
}
