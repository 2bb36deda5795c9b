/*
 * Runnable that passes PLAYING to attachPanel on the shared reader state's cursor; the owner
 * argument is ignored and a null cursor does nothing.
 */
package reader.playback;

import app.reader.chapter.PlayState;
import app.reader.chapter.ReaderState;

public class PlayingStateTask implements Runnable {
    public PlayingStateTask(NovelMessageHandler owner) {
    }

    @Override
    public void run() {
        tts.blur.callback.ReaderHost readerHost = ReaderState.getInstance().cursor;
        if (readerHost != null) {
            readerHost.attachPanel(PlayState.PLAYING);
        }
    }
}
