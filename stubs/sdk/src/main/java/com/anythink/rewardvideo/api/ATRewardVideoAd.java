// Stand-in for the AnyThink SDK's reward video ad: loads from the placement's waterfall and shows the full-screen
// stand-in page; the reward is granted when the page was watched to its end.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdLoad;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.sdk.ad.AdStandIn;

public class ATRewardVideoAd {
    private final ATAdLoad adLoad;
    private final Map<String, Object> localExtra = new HashMap<>();
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.adLoad = new ATAdLoad(placementId);
    }

    public void setLocalExtra(Map<String, Object> extra) {
        if (extra != null) localExtra.putAll(extra);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        adLoad.load(new ATAdLoad.Result() {
            @Override
            public void onLoaded(ATAdInfo info) {
                if (listener != null) listener.onRewardedVideoAdLoaded();
            }

            @Override
            public void onFailed(AdError error) {
                if (listener != null) listener.onRewardedVideoAdFailed(error);
            }
        });
    }

    public boolean isAdReady() {
        return adLoad.isReady();
    }

    public ATAdStatusInfo checkAdStatus() {
        return adLoad.status();
    }

    public List<ATAdInfo> checkValidAdCaches() {
        List<ATAdInfo> list = new ArrayList<>();
        ATAdInfo top = adLoad.status().getATTopAdInfo();
        if (top != null) list.add(top);
        return list;
    }

    public void show(Activity activity) {
        final ATAdInfo info = adLoad.take();
        if (info == null) {
            if (listener != null) listener.onRewardedVideoAdPlayFailed(new AdError("4006", "no ad ready to show", "", ""), null);
            return;
        }
        AdStandIn.showFullScreen(activity, "Reward video ad stand-in (" + info.getAdNetworkType() + ")", new AdStandIn.Session() {
            @Override
            public void onShown() {
                if (listener != null) listener.onRewardedVideoAdPlayStart(info);
            }

            @Override
            public void onClicked() {
                if (listener != null) listener.onRewardedVideoAdPlayClicked(info);
            }

            @Override
            public void onClosed(boolean watched) {
                if (listener == null) return;
                if (watched) {
                    listener.onRewardedVideoAdPlayEnd(info);
                    listener.onReward(info);
                }
                listener.onRewardedVideoAdClosed(info);
            }
        });
    }
}
