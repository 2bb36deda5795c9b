/*
 * Starts one canvas-ad fetch: it goes on only from adState 0, sets 1 while refreshAsync runs, then
 * 2 on success or 0.
 */
package ads.cache;

public class StartFetchTask implements Runnable {
    public final boolean force;
    public final ReaderCanvasAd canvasAd;

    @Override
    public void run() {
        // A fetch in progress or a drawn ad makes repeated posts do nothing.
        if (canvasAd.adState != 0) {
            return;
        }

        canvasAd.adState = 1;
        canvasAd.adState = canvasAd.refreshAsync(force) ? 2 : 0;
    }

    public StartFetchTask(ReaderCanvasAd canvasAd, boolean force) {
        this.canvasAd = canvasAd;
        this.force = force;
    }
}
