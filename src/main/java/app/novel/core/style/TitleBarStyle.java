package app.novel.core.style;

/** How a novel page places its title bar. */
public class TitleBarStyle {

    /** TOP: the bar sits above the content; HOVER: it floats over it. */
    public enum TitleMode {
        TOP, HOVER
    }
}
