package stubserver.fn;

/**
 * Server functions of one part of the app (see StubServer): each public static method
 * name(Req) answers the function of that name.
 */
public final class Legacy {
    private Legacy() {
    }
}
