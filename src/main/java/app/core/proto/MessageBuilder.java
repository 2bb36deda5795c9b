package app.core.proto;

/** A builder of message M; B is the builder's own type. */
public abstract class MessageBuilder<M extends GeneratedBase, B extends MessageBuilder<M, B>>
        extends BannerAdContainerView implements Cloneable {

    public abstract M buildPartial();

    /** The message; a message missing required fields is an error. */
    public M build() {
        M message = buildPartial();
        if (!message.isInitialized()) {
            throw AbstractBuilder.newUninitializedMessageException(message);
        }
        return message;
    }
}
