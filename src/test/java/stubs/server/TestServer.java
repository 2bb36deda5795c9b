package stubs.server;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.nio.file.Files;

/**
 * The backend stand-in for a test: a server with fresh state (a temporary state file) on the port the app's
 * asset config names (127.0.0.1:18080; tests run one at a time or in their own network namespace).
 *
 * Use it as a class rule: Robolectric creates the Application (whose start already calls the backend) before
 * method rules run.
 * <pre>
 *   &#64;ClassRule public static TestServer backend = new TestServer();
 *   ... backend.server.calls("/user/api/wz/user/activity") ...
 * </pre>
 * restart() stops and starts it again on the same state (a backend restart the app does not notice).
 */
public class TestServer extends ExternalResource {
    public StubServer server;
    private File state;

    @Override
    protected void before() throws Throwable {
        File dir = Files.createTempDirectory("stub-server").toFile();
        state = new File(dir, "state.json");
        server = StubServer.start(StubServer.DEFAULT_PORT, state);
    }

    @Override
    protected void after() {
        if (server != null) server.stop();
        server = null;
    }

    /** Stops the server (the app's requests then fail to connect). */
    public void stop() {
        if (server != null) server.stop();
        server = null;
    }

    /** Starts it again on the same state file. */
    public StubServer restart() throws Exception {
        stop();
        server = StubServer.start(StubServer.DEFAULT_PORT, state);
        return server;
    }

    public File stateFile() {
        return state;
    }
}
