// Stand-in for the GroMore mediation SDK's interstitial/full-screen ad: shows the full-screen stand-in page.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.GMStandIn;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import stubs.sdk.ad.AdStandIn;

public class GMInterstitialFullAd extends GMBaseAd {
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String codeId) {
        super(codeId);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotInterstitialFull slot, final GMInterstitialFullAdLoadCallback callback) {
        fill(new GMStandIn.Result() {
            @Override
            public void onFilled(GMAdEcpmInfo info) {
                if (callback == null) return;
                callback.onInterstitialFullAdLoad();
                callback.onInterstitialFullCached();
            }

            @Override
            public void onFailed(AdError error) {
                if (callback != null) callback.onInterstitialFullLoadFail(error);
            }
        });
    }

    public void showAd(Activity activity) {
        if (!startShow()) {
            if (listener != null) listener.onInterstitialFullShowFail(new AdError(40002, "no ad ready to show"));
            return;
        }
        AdStandIn.showFullScreen(activity, "Interstitial ad stand-in (" + shown.getAdNetworkPlatformName() + ")", new AdStandIn.Session() {
            @Override
            public void onShown() {
                if (listener == null) return;
                listener.onAdOpened();
                listener.onInterstitialFullShow();
            }

            @Override
            public void onClicked() {
                if (listener != null) listener.onInterstitialFullClick();
            }

            @Override
            public void onClosed(boolean watched) {
                if (listener == null) return;
                if (watched) listener.onVideoComplete();
                else listener.onSkippedVideo();
                listener.onInterstitialFullClosed();
            }
        });
    }
}
