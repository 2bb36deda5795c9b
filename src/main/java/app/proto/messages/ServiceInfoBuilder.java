package app.proto.messages;

public class ServiceInfoBuilder {


}
