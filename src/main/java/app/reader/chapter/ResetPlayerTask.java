package app.reader.chapter;

import app.reader.ad.prefs.book.store.NovelAdPrefs;
import app.novel.tts.playback.TtsPlaybackController;
import app.reader.data2.BookInfo;
import core.reader.voice.player.state.PlayerStateHelper;

public class ResetPlayerTask implements Runnable {
    public final ReaderManager controller;

    public ResetPlayerTask(ReaderManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.busy = false;
        TtsPlaybackController.getInstance().setPlayerReady(false);
        // busy and player readiness are cleared first. The book is read before resetState and may
        // be null when passed on.
        BookInfo currentBook = ReaderState.getInstance().currentBook;
        PlayerStateHelper.resetState();
        NovelAdPrefs.setBookAdEnabled(currentBook, false);
    }
}
