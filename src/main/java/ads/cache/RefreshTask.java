/*
 * Runnable that re-renders the canvas ad's bitmap through loadAd when run.
 */
package ads.cache;

public class RefreshTask implements Runnable {
    public final ReaderCanvasAd canvasAd;

    public RefreshTask(ReaderCanvasAd canvasAd) {
        this.canvasAd = canvasAd;
    }

    @Override
    public void run() {
        canvasAd.loadAd();
    }
}
