// Stand-in for the AnyThink SDK's loaded native ad: renders a placeholder (express) into its ATNativeAdView and reports
// the impression once the prepared ad view is shown (attached to a window), clicks on the placeholder, and the close mark.
package com.anythink.nativead.api;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

import stubs.sdk.ad.AdStandIn;

public class NativeAd {
    private final ATAdInfo info;
    private ATNativeEventExListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private boolean impressed;

    NativeAd(ATAdInfo info) {
        this.info = info;
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    /** The stand-in serves express ads: they draw their own content. */
    public boolean isNativeExpress() {
        return true;
    }

    public ATNativeMaterial getAdMaterial() {
        return new ATNativeMaterial("Feed ad stand-in", info.getAdNetworkType());
    }

    public void renderAdContainer(final ATNativeAdView adView, View selfRenderView) {
        adView.removeAllViews();
        View content = selfRenderView != null ? selfRenderView
                : AdStandIn.placeholder(adView.getContext(), "Feed ad stand-in (" + info.getAdNetworkType() + ")", null);
        adView.addView(content, new ATNativeAdView.LayoutParams(ATNativeAdView.LayoutParams.MATCH_PARENT,
                ATNativeAdView.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(adView.getContext());
        close.setText("×");
        close.setPadding(16, 4, 16, 4);
        close.setOnClickListener(v -> {
            if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(adView, info);
        });
        adView.addView(close, new ATNativeAdView.LayoutParams(ATNativeAdView.LayoutParams.WRAP_CONTENT,
                ATNativeAdView.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void prepare(final ATNativeAdView adView, ATNativePrepareExInfo prepareInfo) {
        View.OnClickListener click = v -> {
            if (eventListener != null) eventListener.onAdClicked(adView, info);
        };
        if (adView.getChildCount() > 0) adView.getChildAt(0).setOnClickListener(click);
        if (prepareInfo != null) {
            for (View v : prepareInfo.getClickViewList()) v.setOnClickListener(click);
        }
        AdStandIn.whenShown(adView, () -> {
            if (!impressed && eventListener != null) {
                impressed = true;
                eventListener.onAdImpressed(adView, info);
            }
        });
    }

    public void clear(ATNativeAdView adView) {
        adView.removeAllViews();
    }

    public void destory() {
        eventListener = null;
        dislikeListener = null;
    }
}
