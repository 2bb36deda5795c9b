package novel.ad.core.ui.video.jili.widget.listener;

public class AdCardHolder {
    public NovelAdJiliVideoView novelAdJiliVideoView;

    public AdCardHolder() {
    }

    public AdCardHolder(NovelAdJiliVideoView novelAdJiliVideoView) {
        this.novelAdJiliVideoView = novelAdJiliVideoView;
    }


}
