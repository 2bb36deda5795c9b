package novel.ad.core.ui.video.jili.widget.listener;

public class ContinueClickListener {
    public NovelAdJiliVideoView novelAdJiliVideoView;

    public ContinueClickListener(NovelAdJiliVideoView novelAdJiliVideoView) {
        this.novelAdJiliVideoView = novelAdJiliVideoView;
    }
}
