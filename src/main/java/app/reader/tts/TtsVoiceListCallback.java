/*
 * Connects a voice-list load to NovelListPresenter. A retry reloads the list and may then step the
 * page index back. A result is passed to a load task on the UI thread.
 */
package app.reader.tts;

import java.util.List;

import app.novel.utils.ResultListener;
import base.common.util.thread.handler.main.UiThreadHandler;

public class TtsVoiceListCallback implements ResultListener<Object> {
    public final NovelListPresenter page;
    public final boolean decrement;

    public TtsVoiceListCallback(NovelListPresenter page, boolean decrement) {
        this.page = page;
        this.decrement = decrement;
    }

    @Override
    public void execute() {
        NovelListPresenter.retryLoad(page);
        if (decrement) {
            // Runs only after the retry call, and only when built with decrement true.
            NovelListPresenter.decrementPageIndex(page);
        }
    }

    @Override
    public void onResult(Object data) {
        // Data must be a List or null, or the cast fails.
        List books = (List) data;
        UiThreadHandler.post(new NovelListLoadTask(this, books));
    }
}
