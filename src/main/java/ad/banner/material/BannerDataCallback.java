/*
 * Listener for the banner config request. onResult casts the reply to a JSON object and has the
 * manager parse it into its ads queue. It then takes the first non-null ad off the queue and hands
 * it to the listener. execute only signals onFinished.
 */
package ad.banner.material;

import org.json.JSONObject;

import app.novel.sync.AdTaskHolder;
import app.discovery.novel.listener.Logger;

public class BannerDataCallback implements AdTaskHolder.ResultListener {
    public final boolean refresh;
    public final BannerListener listener;
    public final AdMaterialManager manager;

    public BannerDataCallback(AdMaterialManager manager, BannerListener listener, boolean refresh) {
        this.manager = manager;
        this.listener = listener;
        this.refresh = refresh;
    }

    @Override
    public void execute() {
        BannerListener bannerListener = this.listener;
        if (bannerListener != null) {
            bannerListener.onFinished();
        }
    }

    @Override
    public void onResult(Object o) {
        // A reply that is not a JSONObject throws ClassCastException here.
        JSONObject result = (JSONObject) o;
        this.manager.parseConfig(result, this.refresh);
        // With no listener, or a null or empty queue after parsing, nothing is delivered and the
        // queue is left as parsed.
        if (this.listener == null || this.manager.ads == null || this.manager.ads.size() <= 0) {
            return;
        }
        // Hand the first non-null entry of the queue to the listener, dropping null entries on the way
        boolean delivered = false;
        do {
            if (this.manager.ads.get(0) != null) {
                this.listener.onDataReady(this.manager.ads.remove(0));
                delivered = true;
                Logger.logDebugWithTag("bannerCountDown", "get data from server: size = " + this.manager.ads.size());
            } else {
                this.manager.ads.remove(0);
            }
            // The queue is checked again after each removal before the size test.
            if (this.manager.ads == null) {
                return;
            }
        } while (this.manager.ads.size() > 0 && !delivered);
    }
}
