/*
 * Retries loading a chapter when the user acts on an error page of the lite reader view. Only
 * trackers in the failed-data, unshelved or filtered-title states trigger a retry. It first checks
 * the network, then shows loading, then loads the chapter with a ChapterRetryCallback that updates
 * the pages.
 */
package app.reader.litereader.callback;

import app.tasks.ControlTracker;
import app.tasks.ItemType;
import com.hz.sdk.core.utils.NetworkUtils;
import app.reader.guide.ReaderLog;
import app.reader.menu.ReaderBridge;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ErrorPageRetryHandler {
    public final LiteReaderView view;

    public ErrorPageRetryHandler(LiteReaderView view) {
        this.view = view;
    }

    public void handleErrorPage(ControlTracker tracker, int index) {
        if (tracker.state == ItemType.Failed_Data || tracker.state == ItemType.UNSHELVE || tracker.state == ItemType.CHAPTER_TITLE_HAS_FILTER) {
            ReaderLog.debugTagged("LiteReaderView", "error page retry load data");
            // Without a network the retry stops after a toast, so no loading indicator is shown
            // and no load starts.
            if (!NetworkUtils.isNetworkAvailable(LiteReaderView.getHostContext(this.view))) {
                ReaderBridge.showWifiErrorToast(LiteReaderView.getHostContext(this.view));
                return;
            }
            this.view.showLoading();
            // The callback holds this handler so it can reach the same view when the pages arrive.
            LiteReaderView.loadChapter(this.view, tracker.chapter, new ChapterRetryCallback(this), 3, null);
        }
    }
}
