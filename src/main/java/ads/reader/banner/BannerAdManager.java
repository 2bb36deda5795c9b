/*
 * Lazily created singleton that shows and hides the lite reader's bottom banner by posting tasks
 * to the activity's UI thread. bindView stores the ad view and posts a ShowBannerTask; non-empty
 * card data also opens the "banner" card through the reader view host. AdBannerBase state changes
 * drive it: state 0 shows the banner again, and state 3 hides it when no ad is loaded.
 */
package ads.reader.banner;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import app.reader.data2.ReaderViewHost;
import ads.cache.AdBannerBase;
import app.reader.menu.ReaderBridge;

public class BannerAdManager extends AdBannerBase {
    /**
     * Static, so every construction replaces it with a new false flag; only showCardForBanner sets
     * it true.
     */
    public static AtomicBoolean bannerShown;
    public static BannerAdManager instance;

    public BannerAdManager() {
        bannerShown = new AtomicBoolean(false);
        // Posts a show task with a null view; the empty card data skips showCardForBanner.
        bindView(null, "");
    }

    public static BannerAdManager getInstance() {
        // The second null check under the class lock stops two racing threads from both
        // constructing an instance.
        if (instance == null) {
            synchronized (BannerAdManager.class) {
                if (instance == null) {
                    instance = new BannerAdManager();
                }
            }
        }
        return instance;
    }

    public void bindView(View bannerAdView, String cardData) {
        adView = bannerAdView;
        LiteReaderActivity liteReader = ReaderBridge.getLiteReader();
        if (liteReader != null) {
            ShowBannerTask showBannerAdTask = new ShowBannerTask(this, liteReader);
            // View changes must run on the UI thread, so the task is posted rather than run here.
            liteReader.runOnUiThread(showBannerAdTask);
        }
        if (!TextUtils.isEmpty(cardData)) {
            showCardForBanner();
        }
    }

    @Override
    public int onStateChanged(int state) {
        if (state == 0) {
            LiteReaderActivity liteReader = ReaderBridge.getLiteReader();
            if (liteReader != null) {
                ShowBannerTask showBannerAdTask = new ShowBannerTask(this, liteReader);
                liteReader.runOnUiThread(showBannerAdTask);
            }
        } else if (state == 3) {
            if (!isAdLoaded()) {
                LiteReaderActivity liteReader = ReaderBridge.getLiteReader();
                if (liteReader != null) {
                    HideBannerTask hideBannerAdTask = new HideBannerTask(this, liteReader);
                    liteReader.runOnUiThread(hideBannerAdTask);
                }
            }
            // Only state 3 changes displayMode; states other than 0 and 3 just return the current
            // value.
            displayMode = 3;
        }
        return displayMode;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void release() {
        // Clearing the singleton makes the next getInstance build a new manager, which also resets
        // bannerShown.
        if (instance != null) {
            instance = null;
        }
    }

    public final synchronized void showCardForBanner() {
        ReaderViewHost readerViewHost = ReaderBridge.getReaderViewHost();
        // With no host the flag stays unchanged and no card is shown.
        if (readerViewHost == null) {
            return;
        }
        bannerShown.set(true);
        readerViewHost.showCardView("banner");
    }
}
