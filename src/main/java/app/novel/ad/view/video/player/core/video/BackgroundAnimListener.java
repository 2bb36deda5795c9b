package app.novel.ad.view.video.player.core.video;

public class BackgroundAnimListener {
    public NovelAdVvBottomDetailBtnView novelAdVvBottomDetailBtnView;

    public BackgroundAnimListener(NovelAdVvBottomDetailBtnView novelAdVvBottomDetailBtnView) {
        this.novelAdVvBottomDetailBtnView = novelAdVvBottomDetailBtnView;
    }
}
