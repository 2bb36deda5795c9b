/*
 * Runnable that calls finishRefresh on its canvas ad, letting that step be posted like
 * PreAdRefreshTask's ending.
 */
package ads.cache;

public class ReaderUpdateTask implements Runnable {
    public final ReaderCanvasAd controller;
    public ReaderUpdateTask(final ReaderCanvasAd readerHolder) {
        this.controller = readerHolder;
    }
    @Override
    public void run() {
        controller.finishRefresh();
    }
}
