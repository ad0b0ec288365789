package app.listeners;

public final class SilentJsonResponseListener implements
        d.b.b.q.b_2 {
    /**
     * Holds no state, so one shared instance is reused by every caller.
     */
    public static final SilentJsonResponseListener INSTANCE =
            new SilentJsonResponseListener();

    @Override
    public final void a(Object o) {
        // The response is ignored.
    }
}
