/*
 * Click listener that closes the video view's dialog, resumes its player, and then reports an
 * unback click built from the ad data's videoType, orientation and flagName plus the view's report
 * extra.
 */
package novel.sdk.core.ad.feed.view.video.click;

import novel.sdk.core.ad.stat.helper.AdStatHelper;
import android.view.View;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.novel.util.NovelUtils;

public class AsyncTasks implements View.OnClickListener {
    public final NovelAdJiliVideoView videoView;

    public AsyncTasks(NovelAdJiliVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        NovelAdJiliVideoView.getDialog(videoView).dismiss();
        // The player may be absent, so resume is guarded; the dialog dismissal and the resume both
        // happen before the ad data check.
        if (NovelAdJiliVideoView.getVideoPlayer(videoView) != null) {
            NovelAdJiliVideoView.getVideoPlayer(videoView).resume();
        }
        if (NovelAdJiliVideoView.getAdData(videoView) == null) {
            return;
        }
        // The videoType is turned into an id by AdStatHelper.idForType for the report.
        int position = NovelAdJiliVideoView.getAdData(videoView).videoType;
        NovelAdJiliVideoView novelAdJiliVideoView = videoView;
        NovelUtils.reportUnbackClick(AdStatHelper.idForType(position), novelAdJiliVideoView.getVideoOrientation(NovelAdJiliVideoView.getAdData(novelAdJiliVideoView)), NovelAdJiliVideoView.getAdData(videoView).flagName, NovelAdJiliVideoView.getReportExtra(videoView));
    }


}
