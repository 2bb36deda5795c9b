package novel.ad.core.ui.video.jili.widget.listener;

public class BannerAdContainerView {
    public NovelAdJiliVideoView novelAdJiliVideoView;

    public BannerAdContainerView(NovelAdJiliVideoView novelAdJiliVideoView) {
        this.novelAdJiliVideoView = novelAdJiliVideoView;
    }


}
