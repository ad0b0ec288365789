package app.listeners;

import com.android.volley.Response;
import org.json.JSONObject;

/**
 * Shared, stateless listener for requests whose reply needs no handling.
 */
public final class EmptyResponseListener2 implements Response.Listener<JSONObject> {
    public static final EmptyResponseListener2 INSTANCE = new EmptyResponseListener2();

    @Override
    public final void onResponse(JSONObject response) {
        // The response is ignored.
    }
}
