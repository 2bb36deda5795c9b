package app.lifecycle;

import android.view.View;

import com.baidu.searchbox.widget.NovelSlidingPaneLayout;

/**
 * Forwards every slide event to the slide and back-slide layouts when they exist, then moves the
 * activity along with the panel.
 */
public class SlidePanelListener implements NovelSlidingPaneLayout.PS4QlMu106PS4QlMu7a9u106 {
    public final NovelSlideActivity activity;
    public final int panelWidth;

    public SlidePanelListener(NovelSlideActivity activity, int panelWidth) {
        this.activity = activity;
        this.panelWidth = panelWidth;
    }

    @Override
    public void Uc50RyāUc50Ryбā(View panel, float slideOffset) {
        View scrim = NovelSlideActivity.getSlidingPanel(activity).scrim;
        if (scrim != null) {
            float f = 1.0f - slideOffset;
            if (f < 0.0f) {
                f = 0.0f;
            }
            scrim.setAlpha(f);
        }
        if(NovelSlideActivity.getSlideLayout(activity) != null)
            ((SlidePanelListener)NovelSlideActivity.getSlideLayout(activity)).Uc50RyāUc50Ryбā(panel, slideOffset);
        if(NovelSlideActivity.getBackSlideLayout(activity) != null)
            ((SlidePanelListener)NovelSlideActivity.getBackSlideLayout(activity)).Uc50RyāUc50Ryбā(panel, slideOffset);
        // offset goes from -width/4 to 0 as the panel slides
        float f2 = panelWidth >> 2;
        // With panelWidth 400 the quarter is 100, so an offset of 0.5 moves the activity to -50.
        // The shift is integer, so a width of 402 also gives 100.
        NovelSlideActivity.offsetActivityOf(activity, (f2 * slideOffset) - f2);
    }

    @Override
    public void NCJhUlĀNCJhUlܹĀ(View panel) {
        if(NovelSlideActivity.getSlideLayout(activity) != null)
            ((SlidePanelListener)NovelSlideActivity.getSlideLayout(activity)).NCJhUlĀNCJhUlܹĀ(panel);
        if(NovelSlideActivity.getBackSlideLayout(activity) != null)
            ((SlidePanelListener)NovelSlideActivity.getBackSlideLayout(activity)).NCJhUlĀNCJhUlܹĀ(panel);
        // Once the slide stops, the activity goes back to its resting offset.
        NovelSlideActivity.offsetActivityOf(activity, 0.0f);
    }

    @Override
    public void r352BHĂr352BHՖĂ(View panel) {
        if(NovelSlideActivity.getSlideLayout(activity) != null)
            ((SlidePanelListener)NovelSlideActivity.getSlideLayout(activity)).r352BHĂr352BHՖĂ(panel);
        if(NovelSlideActivity.getBackSlideLayout(activity) != null)
            ((SlidePanelListener)NovelSlideActivity.getBackSlideLayout(activity)).r352BHĂr352BHՖĂ(panel);
        NovelSlideActivity.offsetActivityOf(activity, 0.0f);
        NovelSlidingPaneLayout layout = NovelSlideActivity.getSlidingPanel(activity).layout;
        if (layout != null) {
            layout.tA0GvňtA0Gvཝň(null);
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
