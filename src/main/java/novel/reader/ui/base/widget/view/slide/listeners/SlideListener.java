package novel.reader.ui.base.widget.view.slide.listeners;

/** Told whether a sliding page may still be slid. */
public abstract class SlideListener {
    public abstract SlideListener setSlideEnabled(boolean enabled);
}
