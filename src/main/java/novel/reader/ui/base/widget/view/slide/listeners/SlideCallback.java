package novel.reader.ui.base.widget.view.slide.listeners;

import com.baidu.searchbox.novel.common.ui.bdview.slide.CustomSlidingPanelLayout;

/** The window could (not) be made translucent: the sliding page allows sliding accordingly. */
public class SlideCallback extends SlideListener {

    public boolean slideEnabled;
    public CustomSlidingPanelLayout customSlidingPanelLayout;

    public SlideCallback(CustomSlidingPanelLayout customSlidingPanelLayout) {
        this.customSlidingPanelLayout = customSlidingPanelLayout;
    }

    @Override
    public SlideCallback setSlideEnabled(boolean value) {
        this.slideEnabled = value;
        if (customSlidingPanelLayout != null) {
            customSlidingPanelLayout.setSlideable(value);
            customSlidingPanelLayout.setTouchEnabled(value);
        }
        return this;
    }
}
