package stubs.server;

import java.nio.charset.StandardCharsets;

/**
 * An answer sent exactly as given, for paths whose caller does not read the usual envelope (plain JSON beans,
 * other hosts' formats, text, files). A route returns it instead of a payload object.
 */
public final class Answer {

    final int status;
    final String contentType;
    final byte[] body;
    /** When set, the usual envelope is kept but obj is sealed with this AES key (ECB; iv may be null -> ECB). */
    final String sealKey;
    final String sealIv;
    final Object payload;

    private Answer(int status, String contentType, byte[] body, Object payload, String sealKey, String sealIv) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
        this.payload = payload;
        this.sealKey = sealKey;
        this.sealIv = sealIv;
    }

    /** The object as JSON, no envelope. */
    public static Answer json(Object value) {
        return text(StubServer.GSON.toJson(value), "application/json;charset=utf-8");
    }

    public static Answer text(String text, String contentType) {
        return new Answer(200, contentType, text.getBytes(StandardCharsets.UTF_8), null, null, null);
    }

    public static Answer bytes(byte[] body, String contentType) {
        return new Answer(200, contentType, body, null, null, null);
    }

    public static Answer status(int status, String text) {
        return new Answer(status, "text/plain;charset=utf-8", text.getBytes(StandardCharsets.UTF_8), null, null, null);
    }

    /**
     * The usual envelope with security=true and obj = AES(json of payload, key[, iv]) whatever the request's skType
     * (for the few answers the app reads through a bean that decrypts with one fixed key).
     */
    public static Answer sealed(Object payload, String key, String iv) {
        return new Answer(200, null, null, payload, key, iv);
    }

    boolean isSealed() {
        return sealKey != null;
    }
}
