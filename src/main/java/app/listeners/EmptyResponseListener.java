/*
 * A shared, stateless success callback for Volley JSON requests whose reply is ignored, such as
 * the metadata update.
 */
package app.listeners;

import com.android.volley.Response;
import org.json.JSONObject;

public final class EmptyResponseListener implements Response.Listener<JSONObject> {

    public static final EmptyResponseListener INSTANCE = new EmptyResponseListener();

    @Override
    public final void onResponse(JSONObject response) {

    }

}
