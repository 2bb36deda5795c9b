package novel.reader.ui.base.widget.view.slide.listeners;

public class SlideListener {
}
