/*
 * Shows the banner page when the adapter can insert one at position zero and the pirated-website
 * read config flag is false.
 */
package app.reader.litereader.callback;
import app.reader.lite.core.render.repository.PiratedBookLoader;

public class PiratedCheckRunnable implements Runnable {
    public final BannerAdCallback owner;
    public PiratedCheckRunnable(BannerAdCallback owner) { this.owner = owner; }
    @Override
    public void run() {
        if (owner.adapter.canInsertBannerAt(0) && 
            !PiratedBookLoader.getInstance().config.getPiratedWebsiteReadExp()) {
            owner.adapter.showBannerPage();
        }
    }
}
