// Stand-in for the GroMore mediation SDK's banner ad: its view is a placeholder banner that reports the show once it is
// attached to a window.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.GMStandIn;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import stubs.sdk.ad.AdStandIn;

public class GMBannerAd extends GMBaseAd {
    private final Activity activity;
    private GMBannerAdListener listener;
    private FrameLayout bannerView;

    public GMBannerAd(Activity activity, String codeId) {
        super(codeId);
        this.activity = activity;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotBanner slot, final GMBannerAdLoadCallback callback) {
        fill(new GMStandIn.Result() {
            @Override
            public void onFilled(GMAdEcpmInfo info) {
                if (callback != null) callback.onAdLoaded();
            }

            @Override
            public void onFailed(AdError error) {
                if (callback != null) callback.onAdFailedToLoad(error);
            }
        });
    }

    /** The banner's view, or null when nothing is loaded. */
    public View getBannerView() {
        if (best == null) return null;
        final FrameLayout view = new FrameLayout(activity);
        final String name = best.getAdNetworkPlatformName();
        view.addView(AdStandIn.placeholder(activity, "Banner ad stand-in (" + name + ")", v -> {
            if (listener != null) listener.onAdClicked();
        }));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setOnClickListener(v -> {
            view.removeAllViews();
            if (listener != null) listener.onAdClosed();
        });
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.END));
        AdStandIn.whenShown(view, () -> {
            if (startShow() && listener != null) listener.onAdShow();
        });
        bannerView = view;
        return view;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (bannerView != null) bannerView.removeAllViews();
        listener = null;
    }
}
