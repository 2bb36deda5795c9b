// Stand-in for the GroMore mediation SDK's native loader: one fill gives as many ads as the slot asks for.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.GMStandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd {
    private final Context context;
    private final String codeId;
    private boolean destroyed;

    public GMUnifiedNativeAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public void loadAd(final GMAdSlotNative slot, final GMNativeAdLoadCallback callback) {
        GMStandIn.fill(codeId, new GMStandIn.Result() {
            @Override
            public void onFilled(GMAdEcpmInfo info) {
                if (destroyed || callback == null) return;
                List<GMNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                    ads.add(new GMNativeAd(context, codeId, info));
                }
                callback.onAdLoaded(ads);
            }

            @Override
            public void onFailed(AdError error) {
                if (!destroyed && callback != null) callback.onAdLoadedFail(error);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
