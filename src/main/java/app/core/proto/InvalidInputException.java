package app.core.proto;

import java.io.IOException;

/** The bytes read are not a valid message. */
public class InvalidInputException extends IOException {

    public InvalidInputException(String message) {
        super(message);
    }

    /** A varint longer than ten bytes. */
    public static InvalidInputException malformedVarint() {
        return new InvalidInputException("malformed varint");
    }
}
