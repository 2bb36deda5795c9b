/*
 * Reports a username click on the video page with the ad data's q value when the view has ad data.
 * It then performs the view's ad click either way.
 */
package app.novel.video.listener;

import android.view.View;

import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;

import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;
import app.novel.util.NovelUtils;

public class VideoUserNameClickListener implements View.OnClickListener {

    public final NovelAdVideoView videoView;

    public VideoUserNameClickListener(NovelAdVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        if (NovelAdVideoView.getAdData(videoView) != null) {
            NovelUtils.reportClick(NovelAdVideoView.getHostContext(videoView), AdPageType.NAVIDEO, AdActionType.USERNAME, NovelAdVideoView.getAdData(videoView).q);
        }
        // Runs even without ad data; the report alone depends on it.
        NovelAdVideoView.performAdClick(videoView);

    }
}
