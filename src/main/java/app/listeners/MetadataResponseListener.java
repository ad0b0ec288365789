package app.listeners;

import android.util.Log;

import com.dorrevo.melrano.authlib.ServerResponse;

import org.json.JSONObject;

/**
 * Logs metadata update replies whose status is not "success". The listener is stateless and
 * shared.
 */
public final class MetadataResponseListener implements d.b.b.q.b_2 {

    public static final MetadataResponseListener INSTANCE = new MetadataResponseListener();

    @Override
    public final void a(Object resp) {
        JSONObject json = (JSONObject) resp;
        // No data type is given because only the status is read.
        if (!ServerResponse.getInstance(json, null).getStatus().equals("success")) {
            Log.d("drl", "Update metadata failed");
        }
    }
}
