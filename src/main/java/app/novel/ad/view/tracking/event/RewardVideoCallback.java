/*
 * Casts each delivered result to AdInfo and passes it to the shared ActivityLauncher listener's
 * onResult.
 */
package app.novel.ad.view.tracking.event;

import app.novel.lib.core.ads.ResultConsumer;
import novel.ad.request.AdInfo;

public final class RewardVideoCallback implements ResultConsumer {

    @Override
    public void accept(Object result) {
        // A non-AdInfo result throws ClassCastException here.
        AdInfo adInfo = (AdInfo) result;
        ActivityLauncher.listener.onResult(adInfo);

    }
}
