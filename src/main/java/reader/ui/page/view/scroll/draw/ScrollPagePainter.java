package reader.ui.page.view.scroll.draw;

public class ScrollPagePainter {
}
