/*
 * Logs a failed metadata update under tag "drl", prefixed with "Unable to update metadata: ". It
 * holds no state, so one shared INSTANCE serves every request.
 */
package app.listeners;

import com.android.volley.Response;
import support.outline.Outlines;
import com.android.volley.VolleyError;

public final class HomeMetadataFailureListener implements Response.ErrorListener {

    public static final HomeMetadataFailureListener INSTANCE = new HomeMetadataFailureListener();

    @Override
    public final void onErrorResponse(VolleyError error) {
        Outlines.appendAndLog(error, Outlines.newBuilder("Unable to update metadata: "), "drl");
    }
}
