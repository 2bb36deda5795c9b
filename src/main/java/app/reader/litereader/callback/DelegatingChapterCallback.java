package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.reader.data2.ChapterCallbacks;
import app.tasks.ControlTracker;

import java.util.List;

/**
 * Stores built pages in the view's chapter loader, refreshes the view, then passes success on to
 * an optional delegate.
 */
public class DelegatingChapterCallback implements ChapterCallbacks.PageBuildCallback {
    public final LiteReaderView readerView;
    public final ChapterCallbacks.PageBuildCallback delegate;

    public DelegatingChapterCallback(LiteReaderView readerView, ChapterCallbacks.PageBuildCallback delegate) {
        this.readerView = readerView;
        this.delegate = delegate;
    }

    @Override
    public void onError(String message) {
        // The delegate is not told about errors, and only the view is refreshed.
        this.readerView.refreshView();
    }

    @Override
    public void onSuccess(List<ControlTracker> trackers) {
        // Chapters are set before the refresh so it draws the new list.
        LiteReaderView.getChapterLoader(this.readerView).setChapters(trackers);
        this.readerView.refreshView();
        if (this.delegate != null) {
            this.delegate.onSuccess(trackers);
        }
    }
}
