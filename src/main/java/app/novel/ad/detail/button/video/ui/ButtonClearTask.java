/*
 * Runnable that resets the detail button and pauses the download button held in static fields of
 * AdPlayerController, skipping either one whose field is null when it runs.
 */
package app.novel.ad.detail.button.video.ui;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;

public final class ButtonClearTask implements Runnable{


    @Override
    public void run() {

        NovelAdInnerDetailBtnView detailBtnView = AdPlayerController.detailButton;
        if (detailBtnView != null) {
            detailBtnView.reset();
        }

        NovelAdInnerDownloadBtnView downloadButton = AdPlayerController.downloadButton;
        if (downloadButton != null) {
            downloadButton.pause();
        }

    }
}
