// Stand-in for the AnyThink SDK's splash ad: loads from the placement's waterfall within the fetch timeout and shows a
// placeholder view with a skip button in the given container; it dismisses itself after its countdown.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdLoad;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

import stubs.sdk.ad.AdStandIn;

public class ATSplashAd {
    /** How long a shown splash stays before it dismisses itself. */
    public static final long COUNTDOWN_MS = 5000;

    private final ATAdLoad adLoad;
    private final ATSplashExListener listener;
    private final int fetchTimeoutMs;
    private final Map<String, Object> localExtra = new HashMap<>();
    private boolean timedOut;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout, String bidResponse) {
        this.adLoad = new ATAdLoad(placementId);
        this.listener = listener;
        this.fetchTimeoutMs = fetchAdTimeout;
    }

    public ATSplashAd(Context context, String placementId, Object defaultAdSourceConfig, ATSplashExListener listener, int fetchAdTimeout) {
        this(context, placementId, listener, fetchAdTimeout, null);
    }

    public void setLocalExtra(Map<String, Object> extra) {
        if (extra != null) localExtra.putAll(extra);
    }

    public void loadAd() {
        timedOut = false;
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                if (listener != null) listener.onAdLoadTimeout();
            }
        };
        AdStandIn.postDelayed(timeout, fetchTimeoutMs);
        adLoad.load(new ATAdLoad.Result() {
            @Override
            public void onLoaded(ATAdInfo info) {
                AdStandIn.cancel(timeout);
                if (listener != null) listener.onAdLoaded(timedOut);
            }

            @Override
            public void onFailed(AdError error) {
                AdStandIn.cancel(timeout);
                if (listener != null) listener.onNoAdError(error);
            }
        });
    }

    public boolean isAdReady() {
        return adLoad.isReady();
    }

    public ATAdStatusInfo checkAdStatus() {
        return adLoad.status();
    }

    public void show(Activity activity, final ViewGroup container) {
        final ATAdInfo info = adLoad.take();
        if (info == null || container == null) {
            return;
        }
        final FrameLayout splash = new FrameLayout(activity);
        final boolean[] dismissed = {false};
        final Runnable[] dismiss = new Runnable[1];
        TextView body = AdStandIn.placeholder(activity, "Splash ad stand-in (" + info.getAdNetworkType() + ")", v -> {
            if (listener != null) listener.onAdClick(info);
        });
        splash.addView(body, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(activity);
        skip.setText("Skip");
        skip.setPadding(24, 24, 24, 24);
        skip.setOnClickListener(v -> {
            AdStandIn.cancel(dismiss[0]);
            end(container, splash, info, dismissed);
        });
        splash.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.TOP | android.view.Gravity.END));
        container.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onAdShow(info);
        dismiss[0] = () -> end(container, splash, info, dismissed);
        AdStandIn.postDelayed(dismiss[0], COUNTDOWN_MS);
    }

    private void end(ViewGroup container, FrameLayout splash, ATAdInfo info, boolean[] dismissed) {
        if (dismissed[0]) return;
        dismissed[0] = true;
        container.removeView(splash);
        if (listener != null) listener.onAdDismiss(info, new ATSplashAdExtraInfo());
    }
}
