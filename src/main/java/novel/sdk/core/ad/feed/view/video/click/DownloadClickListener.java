/*
 * Download callback for the video ad. Each download click reports the click URLs; when ad data
 * exists, it also reports the click and logs an "afd" click event, and it finally tells the view
 * that the download was clicked. The isTail flag picks the tail or normal variant of both the
 * report and the log.
 */
package novel.sdk.core.ad.feed.view.video.click;

import novel.sdk.core.ad.stat.helper.AdStatHelper;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.novel.reader.NovelAdHelper;
import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;
import app.novel.ad.view.tracking.event.AdEventLogger;
import app.novel.util.NovelUtils;

/**
 * 下载按钮点击监听器，处理下载相关逻辑
 */
public class DownloadClickListener implements NovelAdJiliVideoDownloadBtnView.DownloadCallback {

    public final NovelAdJiliVideoView view;
    /**
     * Set once at construction: true selects TAIL_BUTTON and the "lastpage" log value, and false
     * selects BUTTON and "addetailurl".
     */
    public final boolean isTail;

    public DownloadClickListener(NovelAdJiliVideoView view, boolean isTail) {
        this.view = view;
        this.isTail = isTail;
    }

    @Override
    public void onDownloadClick() {
        NovelAdHelper.reportClickUrls();
        if (NovelAdJiliVideoView.getAdData(view) != null) {
            NovelUtils.reportClick(NovelAdJiliVideoView.getReportInfo(view), AdPageType.NAVIDEO, isTail ? AdActionType.TAIL_BUTTON : AdActionType.BUTTON, NovelAdJiliVideoView.getAdData(view).extraInfo);
            if (isTail) {
                AdEventLogger
                        .logEvent(NovelUtils.getEventSource(true), "click", "afd", AdStatHelper.idForType(NovelAdJiliVideoView.getAdData(view).videoType),
                                "lastpage", null, "encourage");
            } else {
                AdEventLogger
                        .logEvent(NovelUtils.getEventSource(true), "click", "afd", AdStatHelper.idForType(NovelAdJiliVideoView.getAdData(view).videoType),
                                "addetailurl", null, "encourage");
            }
        }
        // Outside the ad data check, so the view is notified even when nothing was reported.
        view.onDownloadClicked();
    }
}
