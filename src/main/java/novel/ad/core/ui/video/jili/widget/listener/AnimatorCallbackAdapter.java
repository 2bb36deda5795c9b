package novel.ad.core.ui.video.jili.widget.listener;

public class AnimatorCallbackAdapter {
    public NovelAdJiliVideoView novelAdJiliVideoView;

    public AnimatorCallbackAdapter() {
    }

    public AnimatorCallbackAdapter(NovelAdJiliVideoView novelAdJiliVideoView) {
        this.novelAdJiliVideoView = novelAdJiliVideoView;
    }


}
