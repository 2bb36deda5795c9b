/*
 * Joins chapter loading and page building for LiteReaderView. Each instance takes one of two
 * forms. The view form answers a chapter load through ResultCallback, then starts building that
 * chapter's text pages. The host form answers the page build through PageBuildCallback and feeds
 * the host's adapter. Each constructor leaves the other form's fields null or -1, so an instance
 * must only be driven through the interface that matches how it was built.
 */
package app.reader.litereader.callback;

import android.graphics.Canvas;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.baidu.searchbox.reader.litereader.view.TextPageView;

import java.util.List;

import app.reader.data2.ClickRecord;
import app.reader.render.PageBuildCallback;
import app.reader.render.TextRenderEngine;
import reader.listener.ResultCallback;
import app.reader.guide.ReaderLog;
import app.tasks.ControlTracker;

/**
 * Handles one chapter load for pageIndex; both outcomes hide loading and reset load state first.
 * In its other form (built on a ChapterLoaderHost) it receives the built pages of a chapter and appends them to
 * the host's list.
 */
public class ChapterLoadCallback implements ResultCallback, PageBuildCallback {

    public final LiteReaderView view;
    public final int pageIndex;
    /**
     * Receives the built pages after a successful load and the message after a failed one; it may
     * be null.
     */
    public final PageBuildCallback listener;
    /**
     * Set only by the host constructor; its readerView is what both PageBuildCallback methods act
     * on.
     */
    public final ChapterLoaderHost host;

    @Override
    public void onSuccess(Object obj) {
        ClickRecord clickRecord = (ClickRecord) obj;
        ReaderLog.debugTagged("LiteReaderView", "load chapter success");
        view.hideLoading();
        LiteReaderView.resetLoadState(view);
        DurationLogger.logEvent("loadPiratedChapter");
        // A fresh Canvas exists only to build the page config for pageIndex, and the build's
        // result goes to listener.
        TextRenderEngine.getInstance().buildChapterTextPages(TextPageView.createPageConfig(new Canvas(), view.getContext()), pageIndex, listener);
        // The chapter is shown right after the build is requested, not from the build's callback.
        view.showChapter(pageIndex);
    }

    public ChapterLoadCallback(LiteReaderView lv, int i, PageBuildCallback pageBuildCallback) {
        view = lv;
        pageIndex = i;
        listener = pageBuildCallback;
        host = null;
    }

    /**
     * Host form: there is no view, index or listener here, so the ResultCallback methods must not
     * be used on this instance.
     */
    public ChapterLoadCallback(ChapterLoaderHost host) {
        this.host = host;
        view = null;
        pageIndex = -1;
        listener = null;
    }

    @Override
    public void onError(int i, String str) {
        ReaderLog.debugTagged("LiteReaderView", "load chapter error" + str);
        view.hideLoading();
        LiteReaderView.resetLoadState(view);
        // Only code 2 selects the special screens. For example, onError(2, "fe return error")
        // shows the empty-chapter state. onError(3, "fe return error") falls through to the
        // generic load error instead.
        if (i == 2 && ("fe return chapter is null".equals(str) || "fe return error".equals(str))) {
            LiteReaderView.showChapterEmpty(view, pageIndex);
        } else if (i == 2 && "bookid is invalid".equals(str)) {
            LiteReaderView.showBookInvalid(view, pageIndex);
        } else if (!"isHijackCallbackMark".equals(str)) {
            LiteReaderView.showLoadError(view, i, pageIndex);
        }
        // The listener hears about every error, after the view has already been updated.
        if (listener != null)
            listener.onError(str);
    }

    @Override
    public void onError(String message) {
        // Loading is switched off before the adapter is marked as errored; unlike onSuccess, this
        // path assumes the adapter exists.
        LiteReaderView.setLoading(this.host.readerView, false);
        LiteReaderView.getAdapter(this.host.readerView).setLoadResult(LoadResult.error);
    }

    @Override
    public void onSuccess(List<ControlTracker> list) {
        LiteReaderView.setLoading(this.host.readerView, false);
        // A null or empty page list, or a missing adapter, only switches loading off and leaves
        // the load result as it was.
        if (LiteReaderView.getAdapter(this.host.readerView) != null && list != null && list.size() != 0) {
            LiteReaderView.getAdapter(this.host.readerView).addItems(list);
            // After a non-empty append, the load result becomes remove.
            LiteReaderView.getAdapter(this.host.readerView).setLoadResult(LoadResult.remove);
        }
    }
}
