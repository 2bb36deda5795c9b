/*
 * Wraps another page-build callback so that the reader view sees each result first. On success the
 * chapter loader receives the new tracker list and the view is redrawn, and only then is the
 * wrapped callback told. On error the view is only redrawn.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.tasks.ControlTracker;

import java.util.List;
import app.reader.render.PageBuildCallback;

public class DelegatingChapterCallback implements PageBuildCallback {
    public final LiteReaderView readerView;
    /**
     * Optional; when it is null, results update the view and go no further.
     */
    public final PageBuildCallback delegate;

    public DelegatingChapterCallback(LiteReaderView readerView, PageBuildCallback delegate) {
        this.readerView = readerView;
        this.delegate = delegate;
    }

    @Override
    public void onError(String message) {
        // The error is not passed to the wrapped callback.
        this.readerView.refreshView();
    }

    @Override
    public void onSuccess(List<ControlTracker> trackers) {
        // The loader takes the list before the redraw, so the redraw and the wrapped callback both
        // see the new chapters.
        LiteReaderView.getChapterLoader(this.readerView).setChapters(trackers);
        this.readerView.refreshView();
        if (this.delegate != null) {
            this.delegate.onSuccess(trackers);
        }
    }
}
