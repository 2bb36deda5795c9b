package app.proto.messages;

public class ServiceInfoBuilder {

    public static ServiceInfoBuilder create() {
        return null;
    }
}
