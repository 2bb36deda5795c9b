package app.proto.messages;

public class ConnectionMode {

    public String number;

    public static ConnectionMode forNumber(int value) {
        return null;
    }

    public static final ConnectionMode ORGANIZED_REMOTE = 1;
}
