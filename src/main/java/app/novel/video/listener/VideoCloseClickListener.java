/*
 * Handles a click on the ad video view. When the view holds ad data, it reports a hot-area click
 * on the video page with that data's q value; it then triggers the view's ad click either way.
 */
package app.novel.video.listener;

import android.view.View;

import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;

import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;
import app.novel.util.NovelUtils;

public class VideoCloseClickListener implements View.OnClickListener {

    public final NovelAdVideoView videoView;

    public VideoCloseClickListener(NovelAdVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        if (NovelAdVideoView.getAdData(videoView) != null) {
            NovelUtils.reportClick(NovelAdVideoView.getHostContext(videoView), AdPageType.NAVIDEO, AdActionType.HOT_AREA, NovelAdVideoView.getAdData(videoView).q);
        }
        // Runs even when ad data is missing; only the report is skipped then.
        NovelAdVideoView.performAdClick(videoView);
    }
}
