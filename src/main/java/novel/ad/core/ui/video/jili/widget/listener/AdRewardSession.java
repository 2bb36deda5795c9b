package novel.ad.core.ui.video.jili.widget.listener;

public class AdRewardSession {
    public NovelAdJiliVideoView novelAdJiliVideoView;

    public AdRewardSession(NovelAdJiliVideoView novelAdJiliVideoView) {
        this.novelAdJiliVideoView = novelAdJiliVideoView;
    }
}
