package novel.ad.request;

import novel.ad.core.ui.video.jili.widget.listener.ReaderTtsHolder;
import android.widget.FrameLayout;
import novel.ad.request.AdInfo;
import novel.ad.core.media.video.model.VideoModel;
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

    @Override
    public void release() {
    }

    public Object duration;
    public Object position;
    public boolean pause;
    public boolean playing;
    public AdInfo adInfo;
    public boolean autoResume;
    public int displayMode;
    public VideoModel playModel;

    public Object getDuration() {
        return duration;
    }

    public Object getPosition() {
        return position;
    }

    public boolean isPause() {
        return pause;
    }

    public boolean isPlaying() {
        return playing;
    }

    public JiliVideoPlayer setAdInfo(AdInfo value) {
        this.adInfo = value;
        return this;
    }

    public JiliVideoPlayer setAutoResume(boolean value) {
        this.autoResume = value;
        return this;
    }

    public JiliVideoPlayer setDisplayMode(int value) {
        this.displayMode = value;
        return this;
    }

    public JiliVideoPlayer setPlayModel(VideoModel value) {
        this.playModel = value;
        return this;
    }

    public void attachContainer(FrameLayout frameLayout) {
    }

    public void pause(boolean flag) {
    }

    public void play() {
    }

    public void reset() {
    }

    public void resume() {
    }

    public void stop() {
    }

    public ReaderTtsHolder playerCallback;

    public void setPlayerCallback(ReaderTtsHolder value) {
        this.playerCallback = value;
    }
}
