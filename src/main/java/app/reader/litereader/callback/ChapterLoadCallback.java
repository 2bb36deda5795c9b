package app.reader.litereader.callback;

import android.graphics.Canvas;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.baidu.searchbox.reader.litereader.view.TextPageView;

import app.reader.data2.ChapterCallbacks.BuildTextPage;
import app.reader.data2.ChapterCallbacks.PageBuildCallback;
import app.reader.data2.ClickRecord;
import reader.listener.ResultCallback;
import app.reader.guide.ReaderLog;

/**
 * Handles one chapter load for pageIndex; both outcomes hide loading and reset load state first.
 */
public class ChapterLoadCallback implements ResultCallback {

    public final LiteReaderView view;
    public final int pageIndex;
    public final PageBuildCallback listener;

    @Override
    public void onChapterLoaded(Object obj) {
        ClickRecord clickRecord = (ClickRecord) obj;
        ReaderLog.debugTagged("LiteReaderView", "load chapter success");
        view.hideLoading();
        LiteReaderView.resetLoadState(view);
        DurationLogger.logEvent("loadPiratedChapter");
        // Pages are built with a fresh Canvas config for this context, with the listener passed to
        // the page builder, then the chapter is shown.
        BuildTextPage.getInstance().buildPages(TextPageView.createPageConfig(new Canvas(), view.getContext()), pageIndex, listener);
        view.showChapter(pageIndex);
    }

    public ChapterLoadCallback(LiteReaderView lv, int i, PageBuildCallback pageBuildCallback) {
        view = lv;
        pageIndex = i;
        listener = pageBuildCallback;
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
