/*
 * Handles the result of a banner ad load. A delivered ad goes to a BannerLoadTask posted through
 * TaskRunner. A load that finishes with no ad schedules a 5-second retry countdown and binds no
 * view.
 */
package ad.banner.countdown;

import android.view.View;

import bridge.impl.NovelSdk;
import app.common.thread.TaskRunner;
import ad.banner.material.BannerAdData;
import ad.banner.material.BannerListener;
import app.discovery.novel.listener.Logger;
import app.reader.data2.ReaderManager;

public class AdLoadCallback implements BannerListener {
    public final BannerAdManager manager;

    public AdLoadCallback(BannerAdManager manager2) {
        this.manager = manager2;
    }

    @Override // ad.banner.material.BannerListener
    public void onDataReady(BannerAdData ad) {
        TaskRunner.post(new BannerLoadTask(this, ad));
    }

    @Override // ad.banner.material.BannerListener
    public void onFinished() {
        // CountDownStarter ignores this while leftSeconds is nonzero, so the retry only starts
        // once any running countdown has reached zero.
        BannerCountDownManager.getInstance().startCountDown(5);
        Logger.logDebugWithTag("bannerCountDown", "load data fail retry after 5s:");
        ReaderManager.getInstance(NovelSdk.getInstance()).bindView((View) null, "");
    }
}
