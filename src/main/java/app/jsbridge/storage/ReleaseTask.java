/*
 * Runnable that releases the holder's release target, fetched through AdCardHolder's static
 * accessor, when one is present.
 */
package app.jsbridge.storage;

public class ReleaseTask implements Runnable {
    public final AdCardHolder host;

    public ReleaseTask(AdCardHolder host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (AdCardHolder.getReleaseTarget(host) != null) {
            AdCardHolder.getReleaseTarget(host).release();
        }
    }
}
