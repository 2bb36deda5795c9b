package app.reader.menu;

import java.util.Map;

/**
 * Gives the reader the host's extra statistics params (ReaderBridge.mapProvider).
 */
public interface ReaderListener {
    Map<String, String> getMap();
}
