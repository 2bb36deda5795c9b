/*
 * Refreshes the given operate banner view when a request delivers its result. The result is cast
 * to AdConfig2, so a non-null result of another type throws ClassCastException before the refresh.
 */
package app.novel.banner;

import com.baidu.searchbox.story.ad.ReaderOperateBannerView;

import app.novel.model.AdConfig2;
import app.image.cache2.RequestCallback;

public class BannerOperateCallback implements RequestCallback {
    public final ReaderOperateBannerView bannerView;

    public BannerOperateCallback(ReaderOperateBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onResult(Object config) {
        AdConfig2 adConfig = (AdConfig2) config;
        ReaderOperateBannerView.refreshBanner(this.bannerView);
    }


}
