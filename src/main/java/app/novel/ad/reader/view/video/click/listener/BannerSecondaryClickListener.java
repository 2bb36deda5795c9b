package app.novel.ad.reader.view.video.click.listener;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.novel.util.NovelUtils;
import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;

/**
 * Click listener that reports a hot-area click for the held NovelAdJiliVideoView on the video ad
 * page, using the ad's extraInfo, and then performs that view's download click.
 */
public class BannerSecondaryClickListener implements View.OnClickListener {
    public final NovelAdJiliVideoView videoView;

    public BannerSecondaryClickListener(final NovelAdJiliVideoView manager) {
        this.videoView = manager;
    }

    @Override
    public void onClick(View v) {
        // Ad data is fetched again for the extraInfo read after the check. When the data is null,
        // only the download click happens.
        if (NovelAdJiliVideoView.getAdData(videoView) != null) {
            NovelUtils.reportClick(NovelAdJiliVideoView.getAppContext(videoView), AdPageType.NAVIDEO, AdActionType.HOT_AREA,
                    NovelAdJiliVideoView.getAdData(videoView).extraInfo);
        }
        NovelAdJiliVideoView.performDownloadClick(videoView);
    }


}
