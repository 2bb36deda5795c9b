package app.novel.detail.js;

/**
 * Shortly after a book opened in the reader from a list page, shows (once) where the shelf is.
 */
public class OpenReaderDelayRunnable implements Runnable {
    public final NovelCoreJsInterface jsInterface;

    public OpenReaderDelayRunnable(NovelCoreJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        NovelCoreJsInterface.showShelfGuideFor(jsInterface, true);
    }
}
