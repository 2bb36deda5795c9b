package app.novel.reader;

/**
 * Both constructor values are discarded; instances carry no state.
 */
public class DeviceIdHelper {
    public DeviceIdHelper(int first, int second) {
    }
}
