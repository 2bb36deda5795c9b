package app.novel.guide.popup;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

/**
 * Runs shortly after the follow-update guide closed: closes the reader screen under it too.
 */
public class FinishActivityTask implements Runnable {
    public FloatGuideController floatGuideController;
    public NovelFloatGuideActivity novelFloatGuideActivity;

    public FinishActivityTask(FloatGuideController floatGuideController, NovelFloatGuideActivity novelFloatGuideActivity) {
        this.floatGuideController = floatGuideController;
        this.novelFloatGuideActivity = novelFloatGuideActivity;
    }

    @Override
    public void run() {
        FloatGuideController.finishFloatingActivity(novelFloatGuideActivity);
    }
}
