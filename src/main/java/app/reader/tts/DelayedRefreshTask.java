/*
 * Sleeps 200 ms on the running thread, then has the reader manager hide the main menu and go to
 * position.
 */
package app.reader.tts;

import android.os.SystemClock;

import app.reader.chapter.ReaderManager;

public class DelayedRefreshTask implements Runnable {
    public DelayedRefreshTask(TtsDelayStartTask ignored) { }

    @Override
    public void run() {
        SystemClock.sleep(200);
        ReaderManager.getInstance().hideMainMenu();
        ReaderManager.getInstance().gotoPosition();
    }
}
