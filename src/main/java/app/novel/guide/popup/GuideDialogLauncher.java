/*
 * Holds the guide activity and, on launch(), requests a free ad from the AdManager singleton with
 * an ActivityFinishCallback that wraps this launcher.
 */
package app.novel.guide.popup;

import app.ads.AdManager;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

/**
 * 引导弹窗启动器
 */
public class GuideDialogLauncher {
    public final NovelFloatGuideActivity activity;

    public GuideDialogLauncher(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    public void launch() {
        AdManager.INSTANCE.requestFreeAd(new ActivityFinishCallback(this));
    }
}
