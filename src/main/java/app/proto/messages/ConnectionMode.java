package app.proto.messages;

public class ConnectionMode {

    public String number;


}
