package ad.banner.countdown;

import ad.banner.material.BannerDataCallback;
import ad.banner.material.BannerListener;
import novel.reader.sdk.ad.banner.material.BaseBannerLoader;
import app.novel.sync.BannerTask;
import novel.reader.sdk.ad.task.base.AdTask;

public class BannerAdLoader extends BaseBannerLoader {
    public String slot = "";

    /**
     * Serves the head of adQueue. A null or empty queue starts a fresh load and returns without
     * calling the callback here.
     */
    public void loadNextAd(BannerListener callback) {
        boolean refresh;
        try {
            if (this.adQueue == null || this.adQueue.size() == 0) {
                refresh = false;
            } else {
                refresh = true;
            }
            if (!refresh) {
                loadAds(callback);
            }
            if (!refresh) {
                return;
            }
            if (this.adQueue != null && this.adQueue.size() > 0) {
                if (this.adQueue.get(0) != null && callback != null) {
                    callback.onDataLoaded(this.adQueue.remove(0));
                } else if (this.adQueue.get(0) == null) {
                    this.adQueue.remove(0);
                    loadNextAd(callback);
                }
            } else if (callback != null) {
                callback.onFinished();
            }
        } catch (Exception e) {
            // An exception is only printed, and no callback fires.
            e.printStackTrace();
        }
    }

    @Override // novel.reader.sdk.ad.banner.material.BaseBannerLoader
    public void loadAds(BannerListener callback) {
        AdTask task = new BannerTask(this.slot);
        task.listener = new BannerDataCallback(this, callback, false);
        task.execute();
    }
}
