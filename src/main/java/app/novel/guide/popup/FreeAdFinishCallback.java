/*
 * Boolean callback for the ad-free flow. On either result it asks NovelAdHelper to load a reward
 * ad, then finishes the guide activity held in GuideArgs.
 */
package app.novel.guide.popup;

import app.novel.reader.NovelAdHelper;
import app.ads.BooleanCallback;

public class FreeAdFinishCallback implements BooleanCallback {
    public final GuideArgs args;

    public FreeAdFinishCallback(GuideArgs args) {
        this.args = args;
    }

    @Override
    public void onResult(boolean b) {
        if (!b) {
            args.activity.finish();
        }
        NovelAdHelper.loadRewardAd();
        args.activity.finish();
    }
}
