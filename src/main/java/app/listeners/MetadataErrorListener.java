/*
 * A shared, stateless Volley error callback that logs a failed metadata update under "AppLog",
 * with a fixed prefix followed by the error.
 */
package app.listeners;

import com.android.volley.Response;
import support.outline.Outlines;
import com.android.volley.VolleyError;

public final class MetadataErrorListener implements Response.ErrorListener {

    public static final MetadataErrorListener INSTANCE = new MetadataErrorListener();

    @Override
    public final void onErrorResponse(VolleyError error) {
        Outlines.appendAndLog(error, Outlines.newBuilder("Unable to update metadata: "), "AppLog");
    }

}
