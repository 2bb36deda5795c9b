/*
 * Hands banner ads from the inherited ads list to a listener one at a time. When the list is
 * empty, it fetches more through a BannerTask for the configured slot.
 */
package ad.banner.countdown;

import ad.banner.material.BannerDataCallback;
import ad.banner.material.BannerListener;
import ad.banner.material.AdMaterialManager;
import app.novel.sync.BannerTask;
import app.novel.sync.AdTaskHolder.NovelBaseTask;

public class BannerAdLoader extends AdMaterialManager {
    public String slot = "";

    /**
     * Takes the head of the list. A non-null head is removed and passed to onDataReady, and a null
     * head is dropped before retrying on the rest. An empty list calls loadAds instead of
     * delivering anything. A non-null head with a null callback stays in the list. Exceptions are
     * printed, not thrown.
     */
    public void loadNextAd(BannerListener callback) {
        boolean refresh;
        try {
            if (this.ads == null || this.ads.size() == 0) {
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
            if (this.ads != null && this.ads.size() > 0) {
                if (this.ads.get(0) != null && callback != null) {
                    callback.onDataReady(this.ads.remove(0));
                } else if (this.ads.get(0) == null) {
                    this.ads.remove(0);
                    loadNextAd(callback);
                }
            } else if (callback != null) {
                callback.onFinished();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // ad.banner.material.AdMaterialManager
    public void loadAds(BannerListener callback) {
        NovelBaseTask task = new BannerTask(this.slot);
        task.listener = new BannerDataCallback(this, callback, false);
        task.start();
    }
}
