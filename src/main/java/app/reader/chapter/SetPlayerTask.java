/*
 * Attaches the reader host held in ReaderState, even when it is null, to the controller, then
 * resets and repaints.
 */
package app.reader.chapter;

import tts.blur.callback.ReaderHost;

public class SetPlayerTask implements Runnable {
    public final ReaderManager controller;

    public SetPlayerTask(ReaderManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        ReaderHost cursor = ReaderState.getInstance().cursor;
        controller.attachView(cursor);
        controller.resetAndRepaint();
    }
}
