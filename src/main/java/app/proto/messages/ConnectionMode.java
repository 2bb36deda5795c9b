package app.proto.messages;

/** The enum of ItemRecord.level and StatusRecord.status; number is its wire value. */
public enum ConnectionMode {
    ORGANIZED_REMOTE(0);

    public final int number;

    ConnectionMode(int number) {
        this.number = number;
    }

    /** The value with this wire number, null for an unknown one. */
    public static ConnectionMode forNumber(int value) {
        for (ConnectionMode mode : values()) {
            if (mode.number == value) {
                return mode;
            }
        }
        return null;
    }
}
