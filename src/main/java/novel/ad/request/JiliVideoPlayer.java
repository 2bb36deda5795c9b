/*
 * A video player on the NovelBaseVideoPlayer base for NovelAdJiliVideoView ads. Like
 * CyberVideoPlayer it queues kernel tasks on an AsyncTasks named "CyberVideoKernel", and it adds
 * hooks for an ad view, an AdInfo and a ProgressBar.
 */
package novel.ad.request;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import player.sdk.kernel.layer.video.base.AsyncTasks;

public class JiliVideoPlayer extends NovelBaseVideoPlayer {
    public JiliVideoPlayer(Activity activity) {
        super(activity, new AsyncTasks("CyberVideoKernel"), null);
    }

    public void bindAdView(NovelAdJiliVideoView view) {
    }

    public void showAdInfo(AdInfo data) {
    }

    public void checkUrl(String url) {
        TextUtils.isEmpty(url);
    }

    public void checkSource(String source) {
        TextUtils.isEmpty(source);
    }

    public void bindProgressBar(ProgressBar progressBar) {
    }

    /**
     * Release does no more than the base class's release.
     */
    @Override
    public void release() {
        super.release();
    }
}
