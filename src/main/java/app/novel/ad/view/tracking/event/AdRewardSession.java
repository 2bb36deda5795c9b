package app.novel.ad.view.tracking.event;

import novel.ad.request.AdInfo;
import app.novel.sync.AdTaskHolder;

/**
 * Holds a counter and the shared {@link AdResultListener}.
 */
public abstract class AdRewardSession {

    public static int count;

    /**
     * Shared result target for AsyncTasks, BackgroundColorUpdater and AdRequestParams.
     */
    public static AdTaskHolder.ResultListener<AdInfo> adsByPosition =
            new WelfareClaimTask();

    public static int remainingCount;
}
