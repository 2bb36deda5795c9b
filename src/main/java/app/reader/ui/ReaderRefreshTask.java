package app.reader.ui;

import app.reader.menu.ReaderBridge;

/**
 * Repaints the open reader's page (after a voice step, an auto-scroll screen or a hidden ad); the
 * owner is only who posted it.
 */
public class ReaderRefreshTask implements Runnable {
    public final Object owner;

    public ReaderRefreshTask(Object owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ReadingController controller = ReaderBridge.getReaderController();
        if (controller != null) {
            controller.refreshView();
        }
    }
}
