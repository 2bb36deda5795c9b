/*
 * Refreshes the reader page state for the presenter's reader host, then makes the tone menu
 * visible.
 */
package app.reader.tts;

import app.reader.chapter.ReaderManager;
import tone.ToneMenuManager;

public class NotifyTtsReadyTask implements Runnable {
    public final VipStatusCallback actionLog;

    public NotifyTtsReadyTask(VipStatusCallback actionLog) {
        this.actionLog = actionLog;
    }

    @Override
    public void run() {
        ReaderManager.getInstance().updatePageState(actionLog.presenter.readerHost);

        ToneMenuManager.getInstance().setToneMenuVisible(true);
    }
}
