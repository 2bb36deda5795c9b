package stubs.server;

/**
 * Thrown by a route to refuse a request: the app gets error=true with this message (and errCode). Any other
 * RuntimeException thrown by a route is answered the same way (errCode "500") and printed to the server log.
 */
public class Failure extends RuntimeException {

    /** The app's token-expired code: the stat sdk re-activates the device when it sees it. */
    public static final String TOKEN_INVALID = "100001";

    public final String errCode;

    public Failure(String msg) {
        this("1", msg);
    }

    public Failure(String errCode, String msg) {
        super(msg);
        this.errCode = errCode;
    }
}
