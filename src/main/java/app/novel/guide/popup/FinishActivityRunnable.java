/*
 * Runnable that closes the floating guide activity through FloatGuideController, then clears the
 * controller's static instance field.
 */
package app.novel.guide.popup;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class FinishActivityRunnable implements Runnable {
    public final NovelFloatGuideActivity activity;
    /**
     * The controller argument is not stored; only the activity is kept.
     */
    public FinishActivityRunnable(FloatGuideController controller, NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FloatGuideController.finishFloatingActivity(activity);
        FloatGuideController.instance = null;
    }
}
