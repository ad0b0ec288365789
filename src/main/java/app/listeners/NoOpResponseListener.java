/*
 * Stateless listener for Volley JSON replies whose content is not needed; the single INSTANCE can
 * be shared by any request.
 */
package app.listeners;

import com.android.volley.Response;
import org.json.JSONObject;

public final class NoOpResponseListener implements Response.Listener<JSONObject> {
    public static final NoOpResponseListener INSTANCE = new NoOpResponseListener();

    @Override
    public final void onResponse(JSONObject response) {
        // The response is ignored.
    }
}
