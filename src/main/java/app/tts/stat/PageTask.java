package app.tts.stat;

import app.reader.chapter.ReaderState;

/**
 * Sets the page to "tts_outreader" when the reader state check passes
 * and the host is not in auto-play mode.
 */
public class PageTask implements Runnable {

    public final ReaderTtsStat host;

    public PageTask(ReaderTtsStat host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Each guard below leaves "page" untouched; it is set only for the same book and outside
        // auto-play.
        if (host.flowData == null) {
            return;
        }
        if (!ReaderState.getInstance().queryIsSameBook()) {
            return;
        }
        if (host.isAutoPlay) {
            return;
        }
        try {
            host.flowData.put("page", "tts_outreader");
        } catch (Exception ignored) {
        }
    }
}
