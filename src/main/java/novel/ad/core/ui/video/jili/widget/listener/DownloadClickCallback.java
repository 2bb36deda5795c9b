package novel.ad.core.ui.video.jili.widget.listener;

public class DownloadClickCallback {
    public NovelAdJiliVideoView novelAdJiliVideoView;
    public boolean flag;

    public DownloadClickCallback(NovelAdJiliVideoView novelAdJiliVideoView, boolean flag) {
        this.novelAdJiliVideoView = novelAdJiliVideoView;
        this.flag = flag;
    }
}
