/*
 * Click listener for a NovelAdJiliVideoView that reports a hot-area click on the video ad page,
 * carrying the ad's extraInfo, and then triggers the view's download click.
 */
package app.novel.ad.reader.view.video.click.listener;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.novel.util.NovelUtils;
import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;

public class BannerAdContainerView implements View.OnClickListener {

    public final NovelAdJiliVideoView videoView;

    public BannerAdContainerView(final NovelAdJiliVideoView manager) {
        this.videoView = manager;
    }

    @Override
    public void onClick(View v) {
        // The report is skipped when the view has no ad data, but the download click still runs in
        // every case.
        if (NovelAdJiliVideoView.getAdData(videoView) != null) {
            NovelUtils.reportClick(NovelAdJiliVideoView.getAppContext(videoView), AdPageType.NAVIDEO, AdActionType.HOT_AREA,
                    NovelAdJiliVideoView.getAdData(videoView).extraInfo);
        }
        NovelAdJiliVideoView.performDownloadClick(videoView);
    }


}
