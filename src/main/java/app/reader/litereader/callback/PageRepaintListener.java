/*
 * Receives the result of rebuilding the reader's pages. On success it puts the new page list into
 * the view's adapter and jumps back to the current item's paragraph and tail, so reading resumes
 * at the same spot. On error it only logs.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import app.encoding.util.Utils;
import app.reader.guide.ReaderLog;
import app.reader.render.PageBuildCallback;
import app.tasks.ControlTracker;

/**
 * 页面重绘回调
 */
public class PageRepaintListener implements PageBuildCallback {
    public final LiteReaderView readerView;

    public PageRepaintListener(LiteReaderView readerView) {
        this.readerView = readerView;
    }

    @Override
    public void onError(String error) {
        ReaderLog.debugTagged("LiteReaderView", "repaintPage onError:");
    }

    @Override
    public void onSuccess(List<ControlTracker> newPageList) {
        // With no adapter there is nothing to refresh, so the new pages are dropped.
        if (LiteReaderView.getPageAdapter(readerView) == null) {
            return;
        }
        ReaderLog.debugTagged("LiteReaderView",
                Utils.newBuilder("repaintPage newPageSize:").append(newPageList.size()).toString());

        LiteReaderView.getPageAdapter(readerView).setPageList(newPageList);
        // The current item's lastParagraph and tail are read after setPageList, once the new list
        // is in place.
        LiteReaderView.jumpToPosition(
                readerView,
                LiteReaderView.getCurrentItem(readerView).lastParagraph,
                LiteReaderView.getCurrentItem(readerView).tail
        );
    }
}
