/*
 * Sends a reader-status event to the voice event listener, with a key and value such as success
 * and content from the page check. It attaches the current novel and chapter ids, looked up when
 * it runs.
 */
package app.reader.perf.tracking;

import app.reader.callback.ListenerRegistry;
import app.reader.callback.ReaderEvents;
import app.reader.callback.VoiceEventListener;

public final class ReaderStatusEventTask implements Runnable {

    public final String statusKey;
    public final String statusValue;

    public ReaderStatusEventTask(String statusKey, String statusValue) {
        this.statusKey = statusKey;
        this.statusValue = statusValue;
    }

    @Override
    public void run() {
        VoiceEventListener listener = ListenerRegistry.sInstance.voiceEventListener;
        // Without a registered listener, the status is discarded.
        if (listener != null) {
            listener.onEvent(ReaderEvents.EVENT_READER_PERFORMANCE_READER_STATUS,
                    statusKey,
                    statusValue,
                    PerfTracker.currentNovelId(),
                    PerfTracker.currentChapterId());
        }
    }
}
