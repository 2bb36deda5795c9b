package novel.ad.core.ui.video.jili.widget.listener;

public class BackgroundColorUpdater {
    public NovelAdJiliVideoView novelAdJiliVideoView;

    public BackgroundColorUpdater() {
    }

    public BackgroundColorUpdater(NovelAdJiliVideoView novelAdJiliVideoView) {
        this.novelAdJiliVideoView = novelAdJiliVideoView;
    }


}
