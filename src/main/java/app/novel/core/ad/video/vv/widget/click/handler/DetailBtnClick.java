package app.novel.core.ad.video.vv.widget.click.handler;

public class DetailBtnClick {
    public NovelAdVvBottomViewLarge novelAdVvBottomViewLarge;
    public BackgroundColorUpdater backgroundColorUpdater;

    public DetailBtnClick(NovelAdVvBottomViewLarge novelAdVvBottomViewLarge, BackgroundColorUpdater backgroundColorUpdater) {
        this.novelAdVvBottomViewLarge = novelAdVvBottomViewLarge;
        this.backgroundColorUpdater = backgroundColorUpdater;
    }
}
