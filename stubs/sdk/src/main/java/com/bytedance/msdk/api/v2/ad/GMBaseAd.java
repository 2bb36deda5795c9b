// Stand-in helper for the GroMore mediation SDK's ads: the filled ad (best eCPM) until it is shown (show eCPM).
package com.bytedance.msdk.api.v2.ad;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.GMStandIn;

public class GMBaseAd {
    protected final String codeId;
    protected GMAdEcpmInfo best;
    protected GMAdEcpmInfo shown;

    protected GMBaseAd(String codeId) {
        this.codeId = codeId;
    }

    protected void fill(final GMStandIn.Result result) {
        GMStandIn.fill(codeId, new GMStandIn.Result() {
            @Override
            public void onFilled(GMAdEcpmInfo info) {
                best = info;
                result.onFilled(info);
            }

            @Override
            public void onFailed(AdError error) {
                best = null;
                result.onFailed(error);
            }
        });
    }

    /** Moves the filled ad to shown; false when nothing is filled. */
    protected boolean startShow() {
        if (best == null) return false;
        shown = best;
        best = null;
        return true;
    }

    public boolean isReady() {
        return best != null;
    }

    public GMAdEcpmInfo getBestEcpm() {
        return best;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return shown;
    }

    public void destroy() {
        best = null;
    }
}
