/*
 * Runnable that calls renderAdBitmap on the chapter-tail ad it was built with, so the render can
 * be queued.
 */
package ads.cache;

public class ReaderRefreshTask implements Runnable {
    public final ChapterTailAd readerHolder;

    public ReaderRefreshTask(final ChapterTailAd readerHolder) {
        this.readerHolder = readerHolder;
    }

    @Override
    public void run() {
        readerHolder.renderAdBitmap();
    }
}
