// Stand-in for the GroMore mediation SDK's reward video ad: shows the full-screen stand-in page; the reward is verified
// when the page was watched to its end.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.GMStandIn;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import stubs.sdk.ad.AdStandIn;

public class GMRewardAd extends GMBaseAd {
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String codeId) {
        super(codeId);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        fill(new GMStandIn.Result() {
            @Override
            public void onFilled(GMAdEcpmInfo info) {
                if (callback == null) return;
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            }

            @Override
            public void onFailed(AdError error) {
                if (callback != null) callback.onRewardVideoLoadFail(error);
            }
        });
    }

    public void showRewardAd(Activity activity) {
        if (!startShow()) {
            if (listener != null) listener.onRewardedAdShowFail(new AdError(40002, "no ad ready to show"));
            return;
        }
        AdStandIn.showFullScreen(activity, "Reward video ad stand-in (" + shown.getAdNetworkPlatformName() + ")", new AdStandIn.Session() {
            @Override
            public void onShown() {
                if (listener != null) listener.onRewardedAdShow();
            }

            @Override
            public void onClicked() {
                if (listener != null) listener.onRewardClick();
            }

            @Override
            public void onClosed(boolean watched) {
                if (listener == null) return;
                if (watched) {
                    listener.onVideoComplete();
                    listener.onRewardVerify(new RewardItem(true));
                } else {
                    listener.onSkippedVideo();
                }
                listener.onRewardedAdClosed();
            }
        });
    }
}
