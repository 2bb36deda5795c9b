package app.reader.ui;

/** Redraws the page so the footer's clock and reading time stay current. */
public class RefreshTask implements Runnable {
    public final FooterPainter painter;

    public RefreshTask(FooterPainter painter) {
        this.painter = painter;
    }

    @Override
    public void run() {
        ReadingController host = ReaderGestureHandler.getHost(painter.readerController);
        if (host != null && host.widget != null) {
            host.widget.repaint();
        }
    }
}
