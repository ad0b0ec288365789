package app.listeners;

/**
 * Shared error handler for metadata updates. It passes the error on with a message prefix and the
 * "AppLog" tag.
 */
public final class MetadataUpdateFailureListener implements d.b.b.q.a_2 {

    public static final MetadataUpdateFailureListener instance = new MetadataUpdateFailureListener();

    @Override
    public final void b(d.b.b.u error) {
        d.b.a.a.a_2.B(error, d.b.a.a.a_2.r("Unable to update metadata: "), "AppLog");
    }

}
