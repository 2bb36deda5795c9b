package novel.ad.core.ui.video.jili.widget.listener;

public class RatingClickListener {
    public NovelAdJiliVideoView novelAdJiliVideoView;

    public RatingClickListener(NovelAdJiliVideoView novelAdJiliVideoView) {
        this.novelAdJiliVideoView = novelAdJiliVideoView;
    }
}
