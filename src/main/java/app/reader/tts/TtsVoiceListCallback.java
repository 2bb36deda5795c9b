package app.reader.tts;

import java.util.List;

import app.core.novel.ad.task.holder.AdTaskResultListener;
import base.common.util.thread.handler.main.UiThreadHandler;

public class TtsVoiceListCallback implements AdTaskResultListener {
    public final NovelListPage page;
    public final boolean decrement;

    public TtsVoiceListCallback(NovelListPage page, boolean decrement) {
        this.page = page;
        this.decrement = decrement;
    }

    @Override
    public void execute() {
        NovelListPage.retryLoad(page);
        // The retry always happens. The page index is stepped back only when this callback was
        // built with decrement set.
        if (decrement) {
            NovelListPage.decrementPageIndex(page);
        }
    }

    @Override
    public void onResult(Object data) {
        // Unchecked cast, so a non-List result throws. The list is handed to the UI thread for
        // display.
        List books = (List) data;
        UiThreadHandler.post(new NovelListLoadTask(this, books));
    }
}
