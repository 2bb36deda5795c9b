package novel.ad.core.ui.video.jili.widget.listener;

public class BannerSecondaryClickListener {
    public NovelAdJiliVideoView novelAdJiliVideoView;

    public BannerSecondaryClickListener(NovelAdJiliVideoView novelAdJiliVideoView) {
        this.novelAdJiliVideoView = novelAdJiliVideoView;
    }


}
