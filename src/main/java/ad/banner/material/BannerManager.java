/*
 * Singleton that attaches one banner container view to the reader page, tagged with the current
 * ad's tag. The static bannerShown flag lets only the first unforced update through. The countdown
 * timer's finish calls this with force, so the view is attached again.
 */
package ad.banner.material;

import android.content.SharedPreferences;
import android.view.View;

import app.novel.data.model.storage.prefs.impl.sp.SpStore;
import app.reader.data2.ReaderManager;
import app.discovery.novel.listener.Logger;
import reader.sdk.page.ad.slot.view.container.BannerAdContainerView;
import bridge.impl.NovelSdk;

public class BannerManager {

    /**
     * Static, so the shown state survives even if a second manager were built.
     */
    public static boolean bannerShown = false;
    public AdMaterialManager materialManager = new AdMaterialManager();

    public View bannerView;

    public BannerAdData currentData;

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    public static volatile BannerManager instance;

    public void updateBannerView(boolean force) {
        // The reader can switch the legal banner ad off
        SharedPreferences preferences = SpStore.get("NOVEL_SP_READER").preferences;
        // A missing preferences store, or a missing key, counts as enabled.
        app.reader.menu.ReaderBridge.legalBannerEnabled = preferences == null || preferences.getBoolean("key_can_show_legal_banner_ad", true);
        if (!app.reader.menu.ReaderBridge.legalBannerEnabled) {
            return;
        }
        Logger.logDebugWithTag("bannerCountDown", "update bannerview :" + this.bannerView);
        // Unforced calls stop here once any update has set bannerShown.
        if (!force && bannerShown) {
            return;
        }
        bannerShown = true;
        if (this.bannerView == null) {
            // The container is created once and reused on every later attach.
            this.bannerView = new BannerAdContainerView(true);
        }
        // With no current data, an empty tag is passed.
        ReaderManager.getInstance(NovelSdk.getContext()).attachView(this.bannerView, this.currentData != null ? this.currentData.tag : "");
    }

    public static BannerManager getInstance() {
        if (instance == null) {
            synchronized (BannerManager.class) {
                if (instance == null) {
                    instance = new BannerManager();
                }
            }
        }
        return instance;
    }
}
