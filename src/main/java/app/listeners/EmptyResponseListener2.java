package app.listeners;

/**
 * Shared, stateless listener for requests whose reply needs no handling.
 */
public final class EmptyResponseListener2 implements d.b.b.q.b_2 {
    public static final EmptyResponseListener2 INSTANCE = new EmptyResponseListener2();

    @Override
    public final void a(Object response) {
        // The response is ignored.
    }
}
