package app.novel.sdk.ui.dialog.guide;

import app.ads.BooleanCallback;
import app.novel.guide.popup.GuideArgs;

/**
 * The reader page's free-ad request is answered: the guide page that asked is closed either way.
 */
public class FreeAdRequestCallback implements BooleanCallback {
    public GuideArgs guideArgs;

    public FreeAdRequestCallback(GuideArgs guideArgs) {
        this.guideArgs = guideArgs;
    }

    @Override
    public void onResult(boolean success) {
        if (guideArgs != null && guideArgs.activity != null) {
            guideArgs.activity.finish();
        }
    }
}
