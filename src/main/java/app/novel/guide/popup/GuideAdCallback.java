/*
 * On each boolean result, calls NovelAdHelper.loadRewardAd and then finishes the activity held in
 * the GuideArgs passed to the constructor; a false result also finishes it before that call.
 */
package app.novel.guide.popup;

import app.novel.reader.NetworkUtils2;
import app.novel.reader.NovelAdHelper;

public class GuideAdCallback implements NetworkUtils2.BooleanCallback {

    public final GuideArgs args;

    public GuideAdCallback(GuideArgs args) {
        this.args = args;
    }

    @Override public void onResult(boolean success) {
        if (!success) {
            this.args.activity.finish();
        }
        NovelAdHelper.loadRewardAd();
        this.args.activity.finish();
    }
}
