package novel.ad.core.ui.video.jili.widget.listener;

public class ReaderTtsHolder {
    public NovelAdJiliVideoView novelAdJiliVideoView;

    public ReaderTtsHolder() {
    }

    public ReaderTtsHolder(NovelAdJiliVideoView novelAdJiliVideoView) {
        this.novelAdJiliVideoView = novelAdJiliVideoView;
    }


}
