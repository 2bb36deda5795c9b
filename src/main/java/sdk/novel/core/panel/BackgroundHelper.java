package sdk.novel.core.panel;

import app.lifecycle.NovelSlideActivity;

/**
 * The backdrop under a slide activity's page while it is dragged: the window background follows
 * the night mode, so what shows under the moving page matches the theme.
 */
public class BackgroundHelper {

    /** Sliding is supported on every device this build runs on. */
    public static final boolean SUPPORTED = true;
    public NovelSlideActivity novelSlideActivity;

    public BackgroundHelper(NovelSlideActivity novelSlideActivity) {
        this.novelSlideActivity = novelSlideActivity;
    }

    /** Sets the window background for the current night mode. */
    public void update() {
        if (novelSlideActivity == null || novelSlideActivity.getWindow() == null) {
            return;
        }
        boolean night = app.ubc.sdk.union.context.SdkRegistry.isEnabled();
        novelSlideActivity.getWindow().getDecorView().setBackgroundColor(night ? 0xFF191919 : 0xFFFFFFFF);
    }

    public void destroy() {
        novelSlideActivity = null;
    }
}
