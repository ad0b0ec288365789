package app.listeners;

/**
 * This listener holds no state, so one shared instance is reused.
 */
public final class SplashMetadataFailureListener implements d.b.b.q.a_2 {

    public static final SplashMetadataFailureListener INSTANCE = new SplashMetadataFailureListener();

    @Override
    public final void b(d.b.b.u error) {
        d.b.a.a.a_2.B(error, d.b.a.a.a_2.r("Unable to update metadata: "), "drl");
    }
}
