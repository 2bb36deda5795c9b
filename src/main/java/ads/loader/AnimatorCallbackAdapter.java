/*
 * Wraps a platform-specific interstitial ad behind the SplashAdView interface. The constructor
 * picks a GroMore or TopOn adapter from AdRequestParams.getPlatform(), and every other method
 * forwards to it. When the platform matches neither, or after destroy, the delegate is null and
 * calls do nothing: isReady and isAvailable return false, and getAdInfo returns null.
 */
package ads.loader;

import android.app.Activity;

import com.hz.ad.sdk.adapter.splash.SplashAd;
import com.hz.ad.sdk.ads.InterstitialAdTracker;
import com.hz.ad.sdk.gromore.GromoreInterstitialAdapter;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.topon.TopOnInterstitialAdapter;

public class AnimatorCallbackAdapter implements com.hz.ad.sdk.adapter.splash.SplashAdView {

    String adsByPosition;

    SplashAd splashAd;

    public AnimatorCallbackAdapter(Activity activity, String adPositionId) {
        // Uses an empty string for rid.
        this(activity, adPositionId, "");
    }

    @Override
    public void loadWithSlot(String mAdsByPosition) {
        if (splashAd != null)
            splashAd.loadWithSlot(mAdsByPosition);
    }

    @Override
    public boolean isReady() {
        return splashAd != null && splashAd.isReady();
    }

    @Override
    public void setSplashListener(com.hz.ad.sdk.adapter.splash.SplashListener adCallback) {
        if (splashAd != null)
            splashAd.setEventListener(new InterstitialAdTracker(adCallback));
    }

    @Override
    public void showWithSlot(Activity activity, String adSlotId) {
        if (splashAd != null)
            splashAd.showWithSlot(activity, adSlotId);
    }

    @Override
    public AdRequestInfo getAdInfo() {
        return splashAd != null ? splashAd.getAdInfo() : null;
    }

    @Override
    public void destroy() {
        if (splashAd != null)
            splashAd.destroy();
        // Clearing the delegate makes every later call a no-op instead of reaching a destroyed ad.
        splashAd = null;
        adsByPosition = null;
    }

    @Override
    public boolean isAvailable() {
        return splashAd != null && splashAd.isAvailable();
    }

    @Override
    public void load() {
        if (splashAd != null) {
            splashAd.load();
            // The interstitial load timestamp is recorded only when a delegate actually received
            // the load call.
            AdBizStatManager.getInstance().setLoadInterstitialTime(System.currentTimeMillis());
        }
    }

    @Override
    public void show() {
        if (splashAd != null)
            splashAd.show();
    }

    // Picks the implementation for the configured ad platform
    public AnimatorCallbackAdapter(Activity activity, String bid, String rid) {
        adsByPosition = bid;
        // getPlatform() defaults to TopOn if initPlatform never ran, so with no setup a TopOn
        // adapter is created.
        if (AdRequestParams.getPlatform().equals(AdRequestParams.GRO_MORE_PLATFORM)) {
            splashAd = new GromoreInterstitialAdapter(activity, bid, rid);
        } else if (AdRequestParams.getPlatform().equals(AdRequestParams.TOP_ON_PLATFORM)) {
            splashAd = new TopOnInterstitialAdapter(activity, bid, rid);
        }
    }

    @Override
    public void show(Activity activity) {
        if (splashAd != null)
            splashAd.show(activity);
    }
}
