/*
 * Ties an activity to its sliding pane. As the pane slides, it fades the scrim, shifts the
 * activity and passes each event on to the optional slide and back-slide layouts, which must
 * themselves be SlidePanelListener instances. Closing the pane resets the shift. Fully opening it
 * resets the shift, detaches this listener and finishes the activity with no window animation.
 */
package app.lifecycle;

import android.view.View;

import com.baidu.searchbox.widget.NovelSlidingPaneLayout;

public class SlidePanelListener implements NovelSlidingPaneLayout.PanelSlideListener {
    public final NovelSlideActivity activity;
    public final int panelWidth;

    public SlidePanelListener(NovelSlideActivity activity, int panelWidth) {
        this.activity = activity;
        this.panelWidth = panelWidth;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        View scrim = NovelSlideActivity.getSlidingPanel(activity).scrim;
        if (scrim != null) {
            // The scrim fades as the pane opens, so an offset of 0.25 gives alpha 0.75; the clamp
            // keeps alpha at 0 if the offset goes past 1.
            float f = 1.0f - slideOffset;
            if (f < 0.0f) {
                f = 0.0f;
            }
            scrim.setAlpha(f);
        }
        // Forwarded layouts are cast to SlidePanelListener, so any other type here throws
        // ClassCastException.
        if(NovelSlideActivity.getSlideLayout(activity) != null)
            ((SlidePanelListener)NovelSlideActivity.getSlideLayout(activity)).onPanelSlide(panel, slideOffset);
        if(NovelSlideActivity.getBackSlideLayout(activity) != null)
            ((SlidePanelListener)NovelSlideActivity.getBackSlideLayout(activity)).onPanelSlide(panel, slideOffset);
        // offset goes from -width/4 to 0 as the panel slides
        float f2 = panelWidth >> 2;
        // Example: a panelWidth of 1080 gives f2 = 270, so an offset of 0.5 shifts by -135; the
        // shift truncates, so 1082 also gives 270.
        NovelSlideActivity.offsetActivityOf(activity, (f2 * slideOffset) - f2);
    }

    @Override
    public void onPanelClosed(View panel) {
        if(NovelSlideActivity.getSlideLayout(activity) != null)
            ((SlidePanelListener)NovelSlideActivity.getSlideLayout(activity)).onPanelClosed(panel);
        if(NovelSlideActivity.getBackSlideLayout(activity) != null)
            ((SlidePanelListener)NovelSlideActivity.getBackSlideLayout(activity)).onPanelClosed(panel);
        // A closed pane puts the activity back at zero shift.
        NovelSlideActivity.offsetActivityOf(activity, 0.0f);
    }

    @Override
    public void onPanelOpened(View panel) {
        if(NovelSlideActivity.getSlideLayout(activity) != null)
            ((SlidePanelListener)NovelSlideActivity.getSlideLayout(activity)).onPanelOpened(panel);
        if(NovelSlideActivity.getBackSlideLayout(activity) != null)
            ((SlidePanelListener)NovelSlideActivity.getBackSlideLayout(activity)).onPanelOpened(panel);
        NovelSlideActivity.offsetActivityOf(activity, 0.0f);
        NovelSlidingPaneLayout layout = NovelSlideActivity.getSlidingPanel(activity).layout;
        if (layout != null) {
            // Detaching first stops further slide callbacks from reaching an activity that is
            // finishing.
            layout.setOnPanelSlideListener(null);
        }
        activity.finish();
        // Passing 0, 0 suppresses the window animation, because the slide has already shown the
        // transition.
        activity.overridePendingTransition(0, 0);
    }
}
