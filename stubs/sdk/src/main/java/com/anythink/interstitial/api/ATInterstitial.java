// Stand-in for the AnyThink SDK's interstitial (and full-screen video) ad: loads from the placement's waterfall and
// shows the full-screen stand-in page.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdLoad;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import stubs.sdk.ad.AdStandIn;

public class ATInterstitial {
    private final ATAdLoad adLoad;
    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.adLoad = new ATAdLoad(placementId);
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void load() {
        adLoad.load(new ATAdLoad.Result() {
            @Override
            public void onLoaded(ATAdInfo info) {
                if (listener != null) listener.onInterstitialAdLoaded();
            }

            @Override
            public void onFailed(AdError error) {
                if (listener != null) listener.onInterstitialAdLoadFail(error);
            }
        });
    }

    public boolean isAdReady() {
        return adLoad.isReady();
    }

    public ATAdStatusInfo checkAdStatus() {
        return adLoad.status();
    }

    public void show(Activity activity) {
        final ATAdInfo info = adLoad.take();
        if (info == null) {
            if (listener != null) listener.onInterstitialAdVideoError(new AdError("4006", "no ad ready to show", "", ""));
            return;
        }
        AdStandIn.showFullScreen(activity, "Interstitial ad stand-in (" + info.getAdNetworkType() + ")", new AdStandIn.Session() {
            @Override
            public void onShown() {
                if (listener == null) return;
                listener.onInterstitialAdShow(info);
                listener.onInterstitialAdVideoStart(info);
            }

            @Override
            public void onClicked() {
                if (listener != null) listener.onInterstitialAdClicked(info);
            }

            @Override
            public void onClosed(boolean watched) {
                if (listener == null) return;
                if (watched) listener.onInterstitialAdVideoEnd(info);
                listener.onInterstitialAdClose(info);
            }
        });
    }
}
