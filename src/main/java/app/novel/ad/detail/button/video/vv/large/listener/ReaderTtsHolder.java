/*
 * Handles taps on the large video card's bottom download button. It sends a detail-url action and
 * a button report for the novel detail page through the AsyncTasks object given at construction.
 */
package app.novel.ad.detail.button.video.vv.large.listener;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvCardViewLarge;

import app.novel.ad.view.banner.tail.component.handler.AsyncTasks;
import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;

public class ReaderTtsHolder implements NovelAdVvBottomDownloadBtnView.OnDownloadClickListener {
    /**
     * May be null; onDownloadClick checks it before each use.
     */
    public final AsyncTasks detailCallback;

    @Override
    public void onDownloadClick() {
        // When detailCallback is null, the click is a no-op. Otherwise the action is tracked
        // first, and then the page report is sent with the NOVELDETAIL page type and the BUTTON
        // action type.
        if (detailCallback != null) {
            detailCallback.trackAction("addetailurl");
            detailCallback.reportPage(AdPageType.NOVELDETAIL, AdActionType.BUTTON);
        }
    }

    public ReaderTtsHolder(NovelAdVvCardViewLarge novelAdVvCardViewLarge, AsyncTasks detailCallback) {
        this.detailCallback = detailCallback;
    }


}
