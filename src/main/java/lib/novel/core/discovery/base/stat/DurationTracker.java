package lib.novel.core.discovery.base.stat;

import android.text.TextUtils;

import sdk.novel.core.stats.ubc.helper.UbcHelper;

/**
 * The time a novel web page stays open: started when the page names its callback, reported (as
 * a statistics event) when the page asks for it.
 */
public class DurationTracker {

    private static final DurationTracker INSTANCE = new DurationTracker();

    public String callback;
    public long startTime;

    public static DurationTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void setCallback(String callback) {
        if (!TextUtils.isEmpty(callback) && !TextUtils.equals(callback, this.callback)) {
            this.callback = callback;
            startTime = System.currentTimeMillis();
        }
    }

    /** Reports the time since the page's callback was set. */
    public synchronized void report(String callback) {
        if (startTime > 0) {
            long seconds = (System.currentTimeMillis() - startTime) / 1000L;
            UbcHelper.reportEvent("novel", "duration", "h5", String.valueOf(seconds), callback, null, null);
        }
    }

    public synchronized void reset() {
        callback = null;
        startTime = 0;
    }
}
