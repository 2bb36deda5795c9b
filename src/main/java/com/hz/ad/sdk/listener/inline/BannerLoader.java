/*
 * An AdLoader set up with a Context through initWithContext that requests banners by Context and
 * placement id and reports to a LoaderCallback.
 */
package com.hz.ad.sdk.listener.inline;

import android.content.Context;

import com.hz.ad.sdk.adapter.base.AdLoader;

public interface BannerLoader extends AdLoader {
    void setPlacementId(String placementId);

    void initWithContext(Context context);

    void requestBannerWithContext(Context context, String placementId);

    void setLoaderCallback(LoaderCallback callback);

    void show();
}
