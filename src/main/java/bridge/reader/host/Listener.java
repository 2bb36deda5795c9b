package bridge.reader.host;

public interface Listener {
}
