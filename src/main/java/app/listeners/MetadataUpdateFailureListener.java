/*
 * A shared, stateless error callback, reached through INSTANCE, that FcmTokenListener passes to
 * the metadata update; it logs the failure under "AppLog" and does nothing else.
 */
package app.listeners;

import com.android.volley.Response;
import support.outline.Outlines;
import com.android.volley.VolleyError;

public final class MetadataUpdateFailureListener implements Response.ErrorListener {

    public static final MetadataUpdateFailureListener INSTANCE = new MetadataUpdateFailureListener();

    @Override
    public final void onErrorResponse(VolleyError error) {
        Outlines.appendAndLog(error, Outlines.newBuilder("Unable to update metadata: "), "AppLog");
    }

}
