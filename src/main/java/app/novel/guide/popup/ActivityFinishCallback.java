/*
 * On each boolean result, calls NovelAdHelper.loadRewardAd and then finishes the activity of the
 * GuideDialogLauncher given to the constructor; a false result also finishes it before that call.
 */
package app.novel.guide.popup;

import app.novel.reader.NetworkUtils2;
import app.novel.reader.NovelAdHelper;

public class ActivityFinishCallback implements NetworkUtils2.BooleanCallback {

    public final GuideDialogLauncher launcher;

    public ActivityFinishCallback(GuideDialogLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onResult(boolean success) {
        if (!success) {
            launcher.activity.finish();
        }
        NovelAdHelper.loadRewardAd();
        launcher.activity.finish();
    }
}
