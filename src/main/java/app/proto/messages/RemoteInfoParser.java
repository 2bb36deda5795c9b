package app.proto.messages;

public class RemoteInfoParser {
}
