package app.listeners;

/**
 * Shared error handler with the same body as MetadataUpdateFailureListener.
 */
public final class MetadataErrorListener implements d.b.b.q.a_2 {

    public static final MetadataErrorListener instance = new MetadataErrorListener();

    @Override
    public final void b(d.b.b.u error) {
        d.b.a.a.a_2.B(error, d.b.a.a.a_2.r("Unable to update metadata: "), "AppLog");
    }

}
