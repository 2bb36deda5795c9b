package novel.ad.core.ui.video.jili.widget.listener;

public class BannerPrimaryClickListener {
    public NovelAdJiliVideoView novelAdJiliVideoView;

    public BannerPrimaryClickListener(NovelAdJiliVideoView novelAdJiliVideoView) {
        this.novelAdJiliVideoView = novelAdJiliVideoView;
    }


}
