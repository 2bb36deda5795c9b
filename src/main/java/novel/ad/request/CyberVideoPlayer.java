/*
 * A video player on the NovelBaseVideoPlayer base whose kernel tasks go through an AsyncTasks
 * queue named "CyberVideoKernel"; it adds hooks for binding a NovelAdVideoView and showing an
 * AdInfo.
 */
package novel.ad.request;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import player.sdk.kernel.layer.video.base.AsyncTasks;

public class CyberVideoPlayer extends NovelBaseVideoPlayer {
    public CyberVideoPlayer(Activity activity) {
        super(activity, new AsyncTasks("CyberVideoKernel"), null);
    }

    public void bindAdView(NovelAdVideoView view) {
    }

    public void showAdInfo(AdInfo data) {
    }

    public void checkUrl(String url) {
        TextUtils.isEmpty(url);
    }

    public void validateSource(String source) {
        TextUtils.isEmpty(source);
    }
}
