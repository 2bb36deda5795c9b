// Stand-in for the AnyThink SDK's banner view: loads from the placement's waterfall and, once loaded and attached to a
// window, shows a placeholder banner with a close mark.
package com.anythink.banner.api;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdLoad;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

import stubs.sdk.ad.AdStandIn;

public class ATBannerView extends FrameLayout {
    private ATAdLoad adLoad;
    private ATBannerExListener listener;
    private final Map<String, Object> localExtra = new HashMap<>();
    private boolean loaded;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        adLoad = new ATAdLoad(placementId);
    }

    public void setLocalExtra(Map<String, Object> extra) {
        if (extra != null) localExtra.putAll(extra);
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        adLoad.load(new ATAdLoad.Result() {
            @Override
            public void onLoaded(ATAdInfo info) {
                loaded = true;
                if (listener != null) listener.onBannerLoaded();
                if (isAttachedToWindow()) showLoaded();
            }

            @Override
            public void onFailed(AdError error) {
                if (listener != null) listener.onBannerFailed(error);
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return adLoad == null ? new ATAdStatusInfo(false, null) : adLoad.status();
    }

    public void destroy() {
        removeAllViews();
        loaded = false;
        listener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) showLoaded();
    }

    private void showLoaded() {
        final ATAdInfo info = adLoad.take();
        if (info == null) return;
        loaded = false;
        removeAllViews();
        addView(AdStandIn.placeholder(getContext(), "Banner ad stand-in (" + info.getAdNetworkType() + ")", v -> {
            if (listener != null) listener.onBannerClicked(info);
        }), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView close = new TextView(getContext());
        close.setText("×");
        close.setPadding(16, 4, 16, 4);
        close.setOnClickListener(v -> {
            removeAllViews();
            if (listener != null) listener.onBannerClose(info);
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        if (listener != null) listener.onBannerShow(info);
    }
}
