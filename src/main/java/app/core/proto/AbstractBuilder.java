package app.core.proto;

/** Helpers of builders. */
public final class AbstractBuilder {

    private AbstractBuilder() {
    }

    /** The error of building a message whose required fields are missing. */
    public static RuntimeException newUninitializedMessageException(Object message) {
        return new IllegalStateException("message is missing required fields: " + message.getClass().getName());
    }
}
