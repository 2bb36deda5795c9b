// Stand-in for the GroMore mediation SDK's splash ad: a placeholder view with a skip button in the container; it
// dismisses itself after its countdown.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.GMStandIn;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import stubs.sdk.ad.AdStandIn;

public class GMSplashAd extends GMBaseAd {
    public static final long COUNTDOWN_MS = 5000;

    private final Activity activity;
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String codeId) {
        super(codeId);
        this.activity = activity;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash slot, final GMSplashAdLoadCallback callback) {
        fill(new GMStandIn.Result() {
            @Override
            public void onFilled(GMAdEcpmInfo info) {
                if (callback != null) callback.onSplashAdLoadSuccess();
            }

            @Override
            public void onFailed(AdError error) {
                if (callback != null) callback.onSplashAdLoadFail(error);
            }
        });
    }

    public void showAd(final ViewGroup container) {
        if (!startShow()) {
            if (listener != null) listener.onAdShowFail(new AdError(40002, "no ad ready to show"));
            return;
        }
        final FrameLayout splash = new FrameLayout(activity);
        final boolean[] ended = {false};
        splash.addView(AdStandIn.placeholder(activity, "Splash ad stand-in (" + shown.getAdNetworkPlatformName() + ")", v -> {
            if (listener != null) listener.onAdClicked();
        }));
        final Runnable dismiss = () -> {
            if (ended[0]) return;
            ended[0] = true;
            container.removeView(splash);
            if (listener != null) listener.onAdDismiss();
        };
        TextView skip = new TextView(activity);
        skip.setText("Skip");
        skip.setPadding(24, 24, 24, 24);
        skip.setOnClickListener(v -> {
            if (ended[0]) return;
            AdStandIn.cancel(dismiss);
            if (listener != null) listener.onAdSkip();
            dismiss.run();
        });
        splash.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.END));
        container.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onAdShow();
        AdStandIn.postDelayed(dismiss, COUNTDOWN_MS);
    }
}
