/*
 * Wraps a platform-specific splash ad behind the BannerAdView interface. The constructors pick a
 * GroMore or TopOn splash implementation from AdRequestParams.getPlatform(), and each method
 * forwards to it. When the platform matches neither, the delegate stays null and calls do nothing:
 * isReady and isAvailable return false, and getAdInfo returns null.
 */
package ads.loader;

import android.app.Activity;
import android.view.ViewGroup;

import com.hz.ad.sdk.adapter.banner.BannerAd;
import com.hz.ad.sdk.gromore.GromoreSplashAd;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.topon.TopOnSplashAd;

import java.util.Map;

public class ExpressAdAdapter implements com.hz.ad.sdk.adapter.banner.BannerAdView {
    BannerAd delegate;

    public ExpressAdAdapter(Activity activity, String rid) {
        // Uses an empty string for bid.
        this(activity, rid, "");
    }

    @Override
    public void setContainer(ViewGroup viewGroup) {
        if (delegate != null) {
            delegate.setContainer(viewGroup);
        }
    }

    @Override
    public boolean isReady() {
        return delegate != null && delegate.isReady();
    }

    @Override
    public void loadInto(ViewGroup spreadShowContainer, String posId) {
        if (delegate != null) {
            delegate.loadInto(spreadShowContainer, posId);
        }
    }

    @Override
    public void setBannerListener(com.hz.ad.sdk.adapter.banner.BannerListener bannerListener) {
        if (delegate != null) {
            // The caller's banner listener is adapted through AdSplashCallback before it reaches
            // the splash delegate. It is dropped if there is no delegate.
            delegate.setEventListener(new com.hz.ad.sdk.ads.AdSplashCallback(bannerListener));
        }
    }

    @Override
    public AdRequestInfo getAdInfo() {
        return delegate != null ? delegate.getAdInfo() : null;
    }

    @Override
    public void destroy() {
        if (delegate != null) {
            delegate.destroy();
        }
    }

    @Override
    public boolean isAvailable() {
        return delegate != null && delegate.isAvailable();
    }

    @Override
    public void load() {
        if (delegate != null) {
            delegate.load();
            // Records the splash load time only when a delegate received the load call.
            AdBizStatManager.getInstance().setLoadSplashTime(System.currentTimeMillis());
        }
    }

    @Override
    public void loadWithParams(Map<String, Object> params) {
        if (delegate != null) {
            // The params map is handed to the delegate as is, and no load time is recorded on this
            // path.
            delegate.loadWithParams(params);
        }

    }

    @Override
    public void showInContainer(Activity activity, ViewGroup container, String slotId) {
        if (delegate != null) {
            delegate.showInContainer(activity, container, slotId);
        }
    }

    // Picks the implementation for the configured ad platform
    public ExpressAdAdapter(Activity activity, String rid, String bid) {
        // rid and bid are passed to either implementation in the order received.
        if (AdRequestParams.getPlatform().equals(AdRequestParams.GRO_MORE_PLATFORM)) {
            delegate = new GromoreSplashAd(activity, rid, bid);
        } else if (AdRequestParams.getPlatform().equals(AdRequestParams.TOP_ON_PLATFORM)) {
            delegate = new TopOnSplashAd(activity, rid, bid);
        }
    }

    public ExpressAdAdapter(Activity activity, String bid, String rid, String exe) {
        // Only the TopOn implementation receives exe; GroMore gets just the first two ids.
        if (AdRequestParams.getPlatform().equals(AdRequestParams.GRO_MORE_PLATFORM)) {
            delegate = new GromoreSplashAd(activity, bid, rid);
        } else if (AdRequestParams.getPlatform().equals(AdRequestParams.TOP_ON_PLATFORM)) {
            delegate = new TopOnSplashAd(activity, bid, rid, exe);
        }
    }

}
