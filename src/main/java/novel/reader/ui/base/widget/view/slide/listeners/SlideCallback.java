package novel.reader.ui.base.widget.view.slide.listeners;

public class SlideCallback {

    public boolean slideEnabled;

    public SlideCallback setSlideEnabled(boolean value) {
        this.slideEnabled = value;
        return this;
    }
    public CustomSlidingPanelLayout customSlidingPanelLayout;

    public SlideCallback(CustomSlidingPanelLayout customSlidingPanelLayout) {
        this.customSlidingPanelLayout = customSlidingPanelLayout;
    }
}
