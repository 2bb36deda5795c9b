package app.proto.messages;

public class ConnectionMode {

    public String number;

    public static ConnectionMode forNumber(int value) {
        return null;
    }


}
