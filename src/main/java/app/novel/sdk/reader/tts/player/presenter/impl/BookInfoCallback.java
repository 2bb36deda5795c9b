package app.novel.sdk.reader.tts.player.presenter.impl;

import app.novel.bookfree.FreeEndTimeCallback;
import app.novel.bookfree.ShelfBookInfo;
import app.reader.tts.TtsMenuPresenter;

/** The shelf's record of the book read aloud arrived: the player shows whether it is on the shelf. */
public class BookInfoCallback implements FreeEndTimeCallback {

    public final TtsMenuPresenter presenter;

    public BookInfoCallback(TtsMenuPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFreeEndTimeResult(ShelfBookInfo info) {
        if (presenter.readerHost != null) {
            presenter.readerHost.setInShelf(info != null);
        }
    }
}
