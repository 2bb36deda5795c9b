/*
 * UI-thread task that passes the manager's ad view to the lite reader's bottom banner slot.
 */
package ads.reader.banner;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class ShowBannerTask implements Runnable {
    public final BannerAdManager manager;
    public final LiteReaderActivity activity;

    public ShowBannerTask(BannerAdManager manager, LiteReaderActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        // adView is read when the task runs, so it may be null.
        activity.showBottomBannerAd(manager.adView);
    }
}
