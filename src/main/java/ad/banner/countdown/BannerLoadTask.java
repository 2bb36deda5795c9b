/*
 * Applies a delivered banner ad on TaskRunner. It stores the ad on BannerAdManager, shows it,
 * binds the banner view and its cmd to ReaderManager, then starts the countdown to the next
 * refresh.
 */
package ad.banner.countdown;

import bridge.impl.NovelSdk;
import ad.banner.material.BannerAdData;
import app.discovery.novel.listener.Logger;
import app.reader.data2.ReaderManager;

public class BannerLoadTask implements Runnable {
    public final AdLoadCallback callback;
    public final BannerAdData adItem;

    public BannerLoadTask(AdLoadCallback callback2, BannerAdData adItem2) {
        this.callback = callback2;
        this.adItem = adItem2;
    }

    @Override
    public void run() {
        try {
            // adItem is set before showAd and bindView read it. A null ad binds an empty cmd
            // and starts no countdown.
            this.callback.manager.adItem = this.adItem;
            // Cleared before showAd so the duration choice below reads only what showAd set for
            // this ad.
            this.callback.manager.bannerShown = false;
            this.callback.manager.showAd(this.adItem);
            ReaderManager.getInstance(NovelSdk.getInstance()).bindView(this.callback.manager.bannerView, this.callback.manager.adItem != null ? this.callback.manager.adItem.cmd : "");
            if (this.callback.manager.adItem != null) {
                // A banner marked shown counts down its duration; otherwise type "ad" uses
                // minDuration and any other type uses maxDuration.
                BannerCountDownManager.getInstance().startCountDown(this.callback.manager.bannerShown ? this.callback.manager.adItem.duration : "ad".equals(this.callback.manager.adItem.type) ? this.callback.manager.adItem.minDuration : this.callback.manager.adItem.maxDuration);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
