/*
 * Click listener for the video ad that reports an ICON click on the NAVIDEO page with the ad
 * data's extraInfo, and then performs the ad click.
 */
package novel.sdk.core.ad.feed.view.video.click;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;
import app.novel.util.NovelUtils;

public class AdRewardSession implements View.OnClickListener {
    public final NovelAdJiliVideoView videoView;

    public AdRewardSession(NovelAdJiliVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        // Ad data is read once for this check and again for extraInfo; with no data the report is
        // skipped but the click below still runs.
        if (NovelAdJiliVideoView.getAdData(videoView) != null) {
            NovelUtils.reportClick(NovelAdJiliVideoView.getReportInfo(videoView), AdPageType.NAVIDEO, AdActionType.ICON, NovelAdJiliVideoView.getAdData(videoView).extraInfo);
        }
        NovelAdJiliVideoView.performAdClick(videoView);
    }


}
