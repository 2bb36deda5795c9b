package app.proto.messages;

public class ConnectionMode {
}
