package app.proto.messages;

public class AbstractMessageBase {
}
