/*
 * Completes a chapter reload started by ErrorPageRetryHandler: built pages replace those in the
 * reader view's page adapter, and failures are only logged.
 */
package app.reader.litereader.callback;

import app.tasks.ControlTracker;
import app.reader.render.PageBuildCallback;
import app.reader.guide.ReaderLog;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

public class ChapterRetryCallback implements PageBuildCallback {
    public final ErrorPageRetryHandler handler;

    public ChapterRetryCallback(ErrorPageRetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(List<ControlTracker> mPageTrackers) {
        // The page count, or "null pagelist", is logged before the checks, so empty results still
        // appear in the debug log.
        ReaderLog.debugTagged("LiteReaderView", "retry load chapter data onSucces:" + (mPageTrackers == null ? "null pagelist" : "pagelist size:" + mPageTrackers.size()));
        // A null or empty list, or a view with no adapter yet, leaves the current pages, including
        // the error page, unchanged.
        if (LiteReaderView.getPageAdapter(this.handler.view) != null && mPageTrackers != null && mPageTrackers.size() != 0) {
            LiteReaderView.getPageAdapter(this.handler.view).updatePages(mPageTrackers);
        }
    }

    @Override
    public void onError(String msg) {
        ReaderLog.debugTagged("LiteReaderView", "retry load chapter data onError:" + msg);
    }
}
