/*
 * Wraps another page-build callback so each result reaches it first, then adds reader-side work.
 * On success for position 0 it posts a PageRefreshTask to the main thread after 300 ms. It also
 * sends a show stat built from the loaded book's source id and the chapter id of the page item at
 * index count. It then reports the reader-start performance event through the voice listener, only
 * while PerfTracker.readerStartLogged is false, and sets that flag afterwards. On error it
 * forwards the message and, for position 0, sets the view's page count.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import org.geometerplus.fbreader.book.Book;

import app.book.text.Chapter;
import app.novel.util2.ReaderUtils;
import app.reader.data2.ReaderDataHolder;
import app.reader.callback.ListenerRegistry;
import app.reader.callback.ReaderEvents;
import app.reader.callback.VoiceEventListener;
import app.reader.menu.ReaderBridge;
import app.reader.perf.tracking.PerfTracker;
import app.reader.render.PageBuildCallback;
import app.tasks.ControlTracker;
import app.reader.lite.core.render.repository.PiratedBookLoader;

/**
 * Wraps a page build callback.
 *
 * For position 0 it posts a follow-up task and sends a display stat; once
 * per run it reports the reader start performance event.
 */
public class PageLoadCallback implements PageBuildCallback {
    public final LiteReaderView readerView;
    public final PageBuildCallback delegate;
    public final int position;
    public final int count;

    public PageLoadCallback(LiteReaderView readerView,
                            PageBuildCallback delegate,
                            int position,
                            int count) {
        this.readerView = readerView;
        this.delegate = delegate;
        this.position = position;
        this.count = count;
    }

    @Override
    public void onSuccess(List<ControlTracker> data) {
        // With no delegate nothing else runs, neither the stat nor the performance event.
        if (delegate == null)
            return;

        delegate.onSuccess(data);

        if (position == 0) {
            reader.util.ThreadUtils.postOnMainThreadDelayed(
                    new PageRefreshTask(this), 300L);

            int count = this.count;
            ReaderDataHolder viewHost =
                    PiratedBookLoader.getInstance().bookData;
            // Missing book data or a missing page item yields empty strings in the stat rather
            // than null.
            String sn = viewHost != null ? viewHost.sourceId : "";
            Chapter lastPageItem = ReaderBridge.getPageItem(count);
            String pc = lastPageItem != null ? lastPageItem.chapterId : "";
            ReaderUtils.sendBookStat(
                    "1024", "show", "reader_content", "operating", sn, pc, "textlink");
        }

        if (ReaderBridge.getLiteReader() == null)
            return;

        Book book = PiratedBookLoader.getInstance().book;
        if (book == null)
            return;

        VoiceEventListener listener = ListenerRegistry.sInstance.voiceEventListener;
        // The flag is static and shared, so once it is set at the end of this method later loads
        // skip the event.
        if (listener == null || PerfTracker.readerStartLogged)
            return;

        listener.onEvent(
                ReaderEvents.EVENT_READER_PERFORMANCE_START_READER,
                "" + System.currentTimeMillis(),
                "" + book.getId(),
                book.getChapterId(),
                "listview",
                "ready"
        );
        PerfTracker.readerStartLogged = true;
    }

    @Override
    public void onError(String message) {
        if (delegate != null) {
            delegate.onError(message);
            if (position == 0) {
                readerView.setPageCount(count);
            }
        }
    }
}
