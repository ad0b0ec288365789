/*
 * A Volley JSON listener that ignores every response, for requests where only sending them
 * matters.
 */
package app.listeners;

import com.android.volley.Response;
import org.json.JSONObject;

public final class SilentJsonResponseListener implements
        Response.Listener<JSONObject> {
    /**
     * The listener has no fields, so this single shared instance can be used for any number of
     * requests.
     */
    public static final SilentJsonResponseListener INSTANCE =
            new SilentJsonResponseListener();

    @Override
    public final void onResponse(JSONObject response) {
        // The response is ignored.
    }
}
