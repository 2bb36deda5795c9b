package reader.playback;

import api.ReaderApiClient;
import bridge.impl.NovelSdk;

public class ReaderTtsBridge {

    public static ReaderTtsBridge instance;

    public static ReaderTtsBridge getInstance() {
        if (instance == null) {
            synchronized (ReaderTtsBridge.class) {
                if (instance == null) {
                    instance = new ReaderTtsBridge();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the client from the SDK context on each call and returns its result unchanged.
     */
    public final Object callReader(String key, String value) {
        return ReaderApiClient.getInstance(NovelSdk.getContext()).callReaderApi(key, value);
    }
}
