package stubs.server;

/**
 * One part's paths of the backend stand-in. A class named in {@link StubServer#ROUTE_CLASSES} that implements this
 * (public, with a public no-argument constructor) is created when the server starts and registers its paths.
 * See the comment at the top of {@link StubServer} for how a route reads params and answers.
 */
public interface Routes {

    void register(StubServer server);
}
