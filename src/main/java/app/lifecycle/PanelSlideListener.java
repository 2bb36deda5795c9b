package app.lifecycle;

/**
 * The slide listener the slide activity puts on its sliding layout (see SlidePanelListener): the
 * page's slide moves the previous activity along, and a page slid out finishes the activity.
 */
public class PanelSlideListener extends SlidePanelListener {
    public NovelSlideActivity novelSlideActivity;
    public int value;

    public PanelSlideListener(NovelSlideActivity novelSlideActivity, int value) {
        super(novelSlideActivity, value);
        this.novelSlideActivity = novelSlideActivity;
        this.value = value;
    }
}
