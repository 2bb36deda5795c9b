/*
 * Delivers one performance event to the registered voice event listener when run. It adds the
 * current novel and chapter ids, which are looked up at run time rather than when the task is
 * created.
 */
package app.reader.perf.tracking;

import app.reader.callback.ListenerRegistry;
import app.reader.callback.ReaderEvents;
import app.reader.callback.VoiceEventListener;

public final class PerformanceEventTask implements Runnable {

    public final ReaderEvents event;
    public final String time;
    public final String detail;
    public final String extra;

    public PerformanceEventTask(ReaderEvents event, String time, String detail, String extra) {
        this.event = event;
        this.time = time;
        this.detail = detail;
        this.extra = extra;
    }

    @Override
    public void run() {
        // With no listener registered, the event is dropped.
        VoiceEventListener listener = ListenerRegistry.sInstance.voiceEventListener;
        if (listener != null) {
            listener.onEvent(event, time, PerfTracker.currentNovelId(),
                    PerfTracker.currentChapterId(), detail, extra);
        }
    }
}
