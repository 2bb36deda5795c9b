package app.proto.messages;

public enum RemoteInfo {
    PARSER
}
