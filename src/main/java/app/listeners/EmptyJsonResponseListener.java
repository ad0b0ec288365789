package app.listeners;

public final class EmptyJsonResponseListener implements
        d.b.b.q.b_2 {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final EmptyJsonResponseListener INSTANCE = new EmptyJsonResponseListener();

    @Override
    public final void a(Object o) {
        // The response is ignored.
    }
}
