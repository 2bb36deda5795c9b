/*
 * An AdLoader that exposes an Android View and reports to a BannerLoadListener given through
 * setListener.
 */
package com.hz.ad.sdk.listener.banner;

import android.view.View;

import com.hz.ad.sdk.adapter.base.AdLoader;

public interface BannerViewCallback extends AdLoader {
    View getView();

    void setListener(BannerLoadListener listener);
}
