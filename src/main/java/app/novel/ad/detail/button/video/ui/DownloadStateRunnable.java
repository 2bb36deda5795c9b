/*
 * When run, updates the detail controller's two static button views: the detail button re-reads
 * its state and the download button resumes.
 */
package app.novel.ad.detail.button.video.ui;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;

public final class DownloadStateRunnable implements Runnable {
    @Override
    public void run() {
        NovelAdInnerDetailBtnView detailView = AdDetailController.sDetailBtnView;
        if (detailView != null)
            detailView.refreshState();

        // This check is separate from the one above, so a missing detail view does not stop the
        // download view from resuming, and the reverse holds too.
        NovelAdInnerDownloadBtnView view = AdDetailController.sDownloadBtnView;
        if (view != null) view.resume();
    }
}
