package app.proto.messages;

public class BaseMessage {
}
