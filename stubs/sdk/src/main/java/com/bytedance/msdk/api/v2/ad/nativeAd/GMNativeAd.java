// Stand-in for the GroMore mediation SDK's express native ad: its express view is a container from the load on; render()
// puts a placeholder into it, reports the render and, once the view is attached to a window, the show.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;

import stubs.sdk.ad.AdStandIn;

public class GMNativeAd extends GMBaseAd {
    private final Context context;
    private GMNativeExpressAdListener listener;
    private FrameLayout view;

    GMNativeAd(Context context, String codeId, GMAdEcpmInfo info) {
        super(codeId);
        this.context = context;
        this.best = info;
        this.view = new FrameLayout(context);
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        if (view == null || best == null && shown == null) return;
        String name = (best != null ? best : shown).getAdNetworkPlatformName();
        view.removeAllViews();
        view.addView(AdStandIn.placeholder(context, "Feed ad stand-in (" + name + ")", v -> {
            if (listener != null) listener.onAdClick();
        }));
        AdStandIn.whenShown(view, () -> {
            if (startShow() && listener != null) listener.onAdShow();
        });
        if (listener != null) listener.onRenderSuccess(-1, -2);
    }

    public View getExpressView() {
        return view;
    }

    @Override
    public void destroy() {
        super.destroy();
        view = null;
        listener = null;
    }
}
