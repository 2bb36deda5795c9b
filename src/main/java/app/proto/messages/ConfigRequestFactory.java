package app.proto.messages;

public class ConfigRequestFactory {
}
