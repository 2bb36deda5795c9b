/*
 * Wraps a platform-specific feed ad behind the FeedAdView interface, choosing the GroMore or TopOn
 * loader in the constructor from AdRequestParams.getPlatform(). Every method forwards to that
 * loader when it exists, and otherwise does nothing or returns false or null.
 */
package ads.loader;

import android.content.Context;

import com.hz.ad.sdk.adapter.feed.FeedAdView;
import com.hz.ad.sdk.adapter.feed.FeedDataListener;
import com.hz.ad.sdk.ads.FeedAdListenerWrapper;
import com.hz.ad.sdk.gromore.GromoreFeedLoader;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.topon.TopOnFeedAd;

public class BannerAdContainerView implements FeedAdView {

    String adsByPosition;

    FeedAdView feedAdView;

    // Picks the implementation for the configured ad platform
    public BannerAdContainerView(Context context, String adslot, String bid) {
        adsByPosition = adslot;
        if (AdRequestParams.getPlatform().equals(AdRequestParams.GRO_MORE_PLATFORM)) {
            feedAdView = new GromoreFeedLoader(context, adslot, bid);

        } else if (AdRequestParams.getPlatform().equals(AdRequestParams.TOP_ON_PLATFORM)) {
            feedAdView = new TopOnFeedAd(context, adslot, bid);
        }
    }

    @Override
    public void setItemIndex(int index) {
        if (feedAdView != null)
            feedAdView.setItemIndex(index);
    }

    @Override
    public boolean isReady() {
        if (feedAdView != null)
            return feedAdView.isReady();
        return false;
    }

    @Override
    public void setDimensions(int width, int height) {
        // Width and height are passed through unchanged, with no scaling or validation in this
        // wrapper.
        if (feedAdView != null)
            feedAdView.setDimensions(width, height);
    }

    @Override
    public AdRequestInfo getAdInfo() {
        return feedAdView != null ? feedAdView.getAdInfo() : null;
    }

    @Override
    public void destroy() {
        if (feedAdView != null)
            feedAdView.destroy();
    }

    @Override
    public void setDataListener(FeedDataListener feedDataListener) {
        if (feedAdView != null)
            feedAdView.setDataListener(new FeedAdListenerWrapper(feedDataListener));
    }

    @Override
    public boolean isAvailable() {
        if (feedAdView != null)
            return feedAdView.isAvailable();
        return false;
    }

    @Override
    public void load() {
        if (feedAdView != null) {
            feedAdView.load();
            // Records the info-flow load time, but only when a loader received the load call.
            AdBizStatManager.getInstance().setLoadInfoFlowTime(System.currentTimeMillis());
        }
    }
}
