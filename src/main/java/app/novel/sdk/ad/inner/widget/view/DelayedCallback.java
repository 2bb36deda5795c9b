package app.novel.sdk.ad.inner.widget.view;

public class DelayedCallback {
    public BackgroundColorUpdater backgroundColorUpdater;

    public DelayedCallback(BackgroundColorUpdater backgroundColorUpdater) {
        this.backgroundColorUpdater = backgroundColorUpdater;
    }
}
