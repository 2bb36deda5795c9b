package app.tts.stat;

import android.text.TextUtils;

/**
 * Fills the "source" field in the host's parameters, reading the
 * current voice category from the reader bridge.
 */
public class SourceTask implements Runnable {

    public final ReaderTtsStat host;

    public SourceTask(ReaderTtsStat host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Nothing to fill without a parameter object; the task then does nothing.
        if (host.flowData == null) {
            return;
        }
        String toneCategory = TtsReporter.getInstance().getToneCategoryFromSettings();
        // A null or empty category, as returned when the bridge result fails to parse, leaves any
        // existing "source" value unchanged.
        if (!TextUtils.isEmpty(toneCategory)) {
            try {
                host.flowData.put("source", toneCategory);
            } catch (Exception ignored) {
            }
        }
    }
}
