/*
 * Runnable that resets its canvas ad's state through resetAdState.
 */
package ads.cache;

public class AdStartTask implements Runnable {

    public final ReaderCanvasAd host;

    public AdStartTask(ReaderCanvasAd host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.resetAdState();
    }
}
