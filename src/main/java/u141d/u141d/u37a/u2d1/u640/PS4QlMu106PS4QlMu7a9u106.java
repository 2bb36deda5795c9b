package u141d.u141d.u37a.u2d1.u640;

import app.core.proto.TextBytes;

/** An immutable byte string (the bytes of a length-delimited field). */
public final class PS4QlMu106PS4QlMu7a9u106 {

    final TextBytes bytes;

    PS4QlMu106PS4QlMu7a9u106(TextBytes bytes) {
        this.bytes = bytes;
    }

    /** The UTF-8 bytes of text. */
    public static PS4QlMu106PS4QlMu7a9u106 NCJhUlĀNCJhUlܹĀ(String text) {
        return new PS4QlMu106PS4QlMu7a9u106(TextBytes.fromUtf8(text));
    }

    /** The bytes decoded as UTF-8. */
    public String JLBjXĉJLBjXիĉ() {
        return bytes.toUtf8String();
    }

    /** Whether the bytes are valid UTF-8. */
    public boolean cWBZkSĈcWBZkSъĈ() {
        return bytes.isValidUtf8();
    }
}
