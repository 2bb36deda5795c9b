/*
 * Re-applies the host's current night-mode setting by passing isNightMode() back into
 * setNightMode; the reader given to the constructor is not kept.
 */
package app.reader.menu3;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.data2.ReaderViewHost;

/**
 * 阅读器回调任务
 */
public class ReaderCallbackTask implements Runnable {

    public final ReaderViewHost callback;

    public ReaderCallbackTask(FBReader reader, ReaderViewHost host) {
        this.callback = host;
    }

    @Override
    public void run() {
        callback.setNightMode(callback.isNightMode());
    }
}
