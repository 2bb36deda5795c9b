package app.novel.sdk.ui.dialog.guide;

public class FreeAdRequestCallback {
    public GuideArgs guideArgs;

    public FreeAdRequestCallback(GuideArgs guideArgs) {
        this.guideArgs = guideArgs;
    }
}
