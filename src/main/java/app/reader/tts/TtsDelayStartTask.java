/*
 * Waits for voice playback to start, then posts a refresh task to the UI thread.
 */
package app.reader.tts;

import android.os.SystemClock;

import app.reader.chapter.ReaderManager;
import base.common.util.thread.handler.main.UiThreadHandler;

public class TtsDelayStartTask implements Runnable {
    /**
     * Wall-clock milliseconds, compared against System.currentTimeMillis.
     */
    public final long started;

    public TtsDelayStartTask(TtsMenuPresenter presenter, long started) {
        this.started = started;
    }

    @Override
    public void run() {
        // 轮询等待开始朗读, 最多 3 秒
        while (!ReaderManager.getInstance().voicePlaying && System.currentTimeMillis() - started < 3 * 1000) {
            // run blocks its thread while it polls. If started was 1000 ms ago, about seven 300 ms
            // sleeps fit before the 3 s limit ends the loop.
            SystemClock.sleep(300);
        }

        // Posted whether playback started or the time ran out.
        UiThreadHandler.post(new DelayedRefreshTask(this));
    }
}
