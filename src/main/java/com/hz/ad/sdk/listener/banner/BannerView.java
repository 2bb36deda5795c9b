/*
 * An AdLoader that also exposes its Android View and accepts a BannerAdListener through
 * attachAdapter.
 */
package com.hz.ad.sdk.listener.banner;

import android.view.View;

import com.hz.ad.sdk.ads.BannerAdListener;
import com.hz.ad.sdk.adapter.base.AdLoader;

public interface BannerView extends AdLoader {
    View getView();

    void attachAdapter(BannerAdListener adListener);
}
