// Stand-in for the GroMore mediation SDK's express native ad: render() builds a placeholder view, reports the render and,
// once the view is attached to a window, the show.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;

import stubs.sdk.ad.AdStandIn;

public class GMNativeAd extends GMBaseAd {
    private final Context context;
    private GMNativeExpressAdListener listener;
    private TextView view;

    GMNativeAd(Context context, String codeId, GMAdEcpmInfo info) {
        super(codeId);
        this.context = context;
        this.best = info;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        if (best == null && shown == null) return;
        String name = (best != null ? best : shown).getAdNetworkPlatformName();
        view = AdStandIn.placeholder(context, "Feed ad stand-in (" + name + ")", v -> {
            if (listener != null) listener.onAdClick();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                view.removeOnAttachStateChangeListener(this);
                if (startShow() && listener != null) listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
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
