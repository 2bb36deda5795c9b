package app.proto.messages;

public class EnvelopeDataBuilder {

    public static EnvelopeDataBuilder create() {
        return null;
    }
}
