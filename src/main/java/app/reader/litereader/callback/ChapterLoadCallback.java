package app.reader.litereader.callback;

import android.graphics.Canvas;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.baidu.searchbox.reader.litereader.view.TextPageView;

import app.reader.data2.ClickRecord;
import app.reader.guide.ReaderLog;
import app.reader.render.PageBuildCallback;
import app.reader.render.TextRenderEngine;
import reader.listener.ResultCallback;

import java.util.List;

import app.tasks.ControlTracker;

/**
 * Handles one chapter load for pageIndex; both outcomes hide loading and reset load state first.
 * Built with a {@link ChapterLoaderHost} it is instead the page-build callback of a chapter appended to the
 * view's list (onSuccess/onError(String)).
 */
public class ChapterLoadCallback implements ResultCallback, PageBuildCallback {

    public final LiteReaderView view;
    public final int pageIndex;
    public final PageBuildCallback listener;
    public final ChapterLoaderHost host;

    @Override
    public void onChapterLoaded(Object obj) {
        ClickRecord clickRecord = (ClickRecord) obj;
        ReaderLog.debugTagged("LiteReaderView", "load chapter success");
        view.hideLoading();
        LiteReaderView.resetLoadState(view);
        DurationLogger.logEvent("loadPiratedChapter");
        // Pages are built with a fresh Canvas config for this context, with the listener passed to
        // the page builder, then the chapter is shown.
        TextRenderEngine.getInstance().buildPages(TextPageView.createPageConfig(new Canvas(), view.getContext()), pageIndex, listener);
        view.showChapter(pageIndex);
    }

    public ChapterLoadCallback(LiteReaderView lv, int i, PageBuildCallback pageBuildCallback) {
        view = lv;
        pageIndex = i;
        listener = pageBuildCallback;
        host = null;
    }

    public ChapterLoadCallback(ChapterLoaderHost host) {
        this.host = host;
        view = host.readerView;
        pageIndex = -1;
        listener = null;
    }

    @Override
    public void onError(String message) {
        // The loading flag is cleared first, so a failed load does not leave the view stuck loading.
        LiteReaderView.setLoading(view, false);
        LiteReaderView.getAdapter(view).setLoadResult(LoadResult.error);
    }

    @Override
    public void onSuccess(List<ControlTracker> list) {
        LiteReaderView.setLoading(view, false);
        // A null or empty list adds nothing and leaves the previous load result in place.
        if (LiteReaderView.getAdapter(view) != null && list != null && list.size() != 0) {
            LiteReaderView.getAdapter(view).addItems(list);
            LiteReaderView.getAdapter(view).setLoadResult(LoadResult.remove);
        }
    }

    @Override
    public void onError(int i, String str) {
        ReaderLog.debugTagged("LiteReaderView", "load chapter error" + str);
        view.hideLoading();
        LiteReaderView.resetLoadState(view);
        // Code 2 with either of these messages shows the empty chapter page; code 2 with "bookid
        // is invalid" shows the invalid book page.
        if (i == 2 && ("fe return chapter is null".equals(str) || "fe return error".equals(str))) {
            LiteReaderView.showChapterEmpty(view, pageIndex);
        } else if (i == 2 && "bookid is invalid".equals(str)) {
            LiteReaderView.showBookInvalid(view, pageIndex);
        } else if (!"isHijackCallbackMark".equals(str)) {
            LiteReaderView.showLoadError(view, i, pageIndex);
        }
        // The listener may be null.
        if (listener != null)
            listener.onError(str);
    }
}
