// Stand-in for the AnyThink SDK's native ad loader: fills a request from the placement's waterfall and hands out one
// NativeAd per fill.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdLoad;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATNative {
    private final ATAdLoad adLoad;
    private final ATNativeNetworkListener listener;
    private final Map<String, Object> localExtra = new HashMap<>();

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.adLoad = new ATAdLoad(placementId);
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        if (extra != null) localExtra.putAll(extra);
    }

    public void makeAdRequest() {
        adLoad.load(new ATAdLoad.Result() {
            @Override
            public void onLoaded(ATAdInfo info) {
                if (listener != null) listener.onNativeAdLoaded();
            }

            @Override
            public void onFailed(AdError error) {
                if (listener != null) listener.onNativeAdLoadFail(error);
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return adLoad.status();
    }

    /** The loaded ad, handed out once; null when nothing is loaded. */
    public NativeAd getNativeAd() {
        ATAdInfo info = adLoad.take();
        return info == null ? null : new NativeAd(info);
    }
}
