package app.listeners;

/**
 * Shared listener for replies whose content is ignored. Its callback has an empty body.
 */
public final class EmptyResponseListener implements d.b.b.q.b_2 {

    public static final EmptyResponseListener instance = new EmptyResponseListener();

    @Override
    public final void a(Object o) {

    }

}
