/*
 * Wraps a banner ad from one of two media platforms behind the BannerViewCallback interface,
 * choosing the implementation once at construction from AdRequestParams.getPlatform(). Every
 * method delegates to that banner and falls back to false or null when no banner exists, which
 * happens for any other platform value or after destroy. A successful load call also records the
 * load time with AdBizStatManager.
 */
package app.data.ads.loader;

import ads.loader.AdRequestParams;

import android.app.Activity;
import android.view.View;

import com.hz.ad.sdk.ads.BannerAdListener;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.gromore.GromoreBannerAd;
import com.hz.ad.sdk.listener.banner.BannerLoadListener;
import com.hz.ad.sdk.listener.banner.BannerView;
import com.hz.ad.sdk.listener.banner.BannerViewCallback;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.topon.TopOnBannerAd;

public class ReaderTtsHolder implements BannerViewCallback {
    BannerView bannerView;
    String adsByPosition;

    public ReaderTtsHolder(Activity activity, String pageName) {
        this(activity, pageName, "");
    }

    public ReaderTtsHolder(Activity activity, String pageName, String adId) {
        adsByPosition = pageName;
        // Any platform string other than these two leaves bannerView null, so the holder becomes
        // inert rather than failing.
        if (AdRequestParams.getPlatform().equals("MEDIA_GRO_MORE")) {
            bannerView = new GromoreBannerAd(activity, pageName, adId);
        }else if (AdRequestParams.getPlatform().equals("MEDIA_TOP_ON")) {
            bannerView = new TopOnBannerAd(activity, pageName, adId);
        }
    }


    @Override
    public boolean isReady() {
        if (null != bannerView) {
            return bannerView.isReady();
        }
        return false;
    }

    @Override
    public void setListener(BannerLoadListener bannerLoadListener) {
        if (null != bannerView) {
            // The caller's listener is wrapped in a BannerAdListener adapter before it is attached
            // to the banner.
            bannerView.attachAdapter(new BannerAdListener(bannerLoadListener));
        }
    }

    @Override
    public View getView() {
        if (null != bannerView) return bannerView.getView();
        return null;
    }

    @Override
    public AdRequestInfo getAdInfo() {
        if (null != bannerView) return bannerView.getAdInfo();
        return null;
    }

    @Override
    public void destroy() {
        if (null != bannerView) {
            bannerView.destroy();
        }
        bannerView = null;
        adsByPosition = null;
    }

    @Override
    public boolean isAvailable() {
        if (null != bannerView) return bannerView.isAvailable();
        return false;
    }

    @Override
    public void load() {
        if (null != bannerView) {
            bannerView.load();
            // The load timestamp is recorded only when a banner exists to load.
            AdBizStatManager.getInstance().setLoadBannerTime(System.currentTimeMillis());
        }
    }


}
