package app.novel.sdk.ad.inner.widget.view;

public class DetailBtnListener {
    public BackgroundColorUpdater backgroundColorUpdater;

    public DetailBtnListener(BackgroundColorUpdater backgroundColorUpdater) {
        this.backgroundColorUpdater = backgroundColorUpdater;
    }
}
