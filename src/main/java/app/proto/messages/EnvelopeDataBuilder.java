package app.proto.messages;

public class EnvelopeDataBuilder {


}
