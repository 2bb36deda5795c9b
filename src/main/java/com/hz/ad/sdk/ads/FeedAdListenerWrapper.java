/*
 * Passes feed load results and errors through to another FeedDataListener, so callers can hand
 * over a listener that may be null without checking it themselves.
 */
package com.hz.ad.sdk.ads;

import com.hz.ad.sdk.adapter.feed.FeedAd;
import com.hz.ad.sdk.adapter.feed.FeedDataListener;
import com.hz.ad.sdk.callback.AdError2;
import java.util.List;

public class FeedAdListenerWrapper implements FeedDataListener {
    /**
     * May be null; then both callbacks return without doing anything.
     */
    private FeedDataListener feedListener;

    public FeedAdListenerWrapper(FeedDataListener feedListener) {
        this.feedListener = feedListener;
    }

    @Override
    public void onAdsLoaded(List<FeedAd> ads) {
        if (feedListener != null) {
            feedListener.onAdsLoaded(ads);
        }
    }

    @Override
    public void setAdListener(AdError2 error) {
        if (feedListener != null) {
            feedListener.setAdListener(error);
        }
    }
}
