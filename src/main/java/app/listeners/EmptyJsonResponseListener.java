/*
 * A Volley JSON listener that discards every response, for requests whose reply needs no handling.
 */
package app.listeners;

import com.android.volley.Response;
import org.json.JSONObject;

public final class EmptyJsonResponseListener implements
        Response.Listener<JSONObject> {
    /**
     * The listener holds no state, so this one shared instance can serve any number of requests.
     */
    public static final EmptyJsonResponseListener INSTANCE = new EmptyJsonResponseListener();

    @Override
    public final void onResponse(JSONObject response) {
        // The response is ignored.
    }
}
