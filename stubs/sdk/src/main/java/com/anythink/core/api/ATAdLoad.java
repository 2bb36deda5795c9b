// Stand-in helper for the AnyThink ad formats: one placement's load state (loading, the filled ad) shared by every format.
package com.anythink.core.api;

import stubs.sdk.ad.AdStandIn;

public class ATAdLoad {
    public interface Result {
        void onLoaded(ATAdInfo info);

        void onFailed(AdError error);
    }

    private final String placementId;
    private boolean loading;
    private ATAdInfo ad;

    public ATAdLoad(String placementId) {
        this.placementId = placementId;
    }

    /** Fills a request for the placement and reports the result on the main thread. */
    public void load(final Result result) {
        loading = true;
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                Object filled = ATSDK.fill(placementId);
                if (filled instanceof ATAdInfo) {
                    ad = (ATAdInfo) filled;
                    result.onLoaded(ad);
                } else {
                    ad = null;
                    result.onFailed((AdError) filled);
                }
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public ATAdStatusInfo status() {
        return new ATAdStatusInfo(loading, ad);
    }

    /** Hands the loaded ad out for one show; null when nothing is loaded. */
    public ATAdInfo take() {
        ATAdInfo info = ad;
        ad = null;
        return info;
    }
}
