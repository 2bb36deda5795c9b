package app.novel.core.ad.video.vv.widget.click.handler;

public class DownloadBtnClick {
    public NovelAdVvBottomViewLarge novelAdVvBottomViewLarge;
    public BackgroundColorUpdater backgroundColorUpdater;

    public DownloadBtnClick(NovelAdVvBottomViewLarge novelAdVvBottomViewLarge, BackgroundColorUpdater backgroundColorUpdater) {
        this.novelAdVvBottomViewLarge = novelAdVvBottomViewLarge;
        this.backgroundColorUpdater = backgroundColorUpdater;
    }
}
