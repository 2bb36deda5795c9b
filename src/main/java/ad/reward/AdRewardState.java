package ad.reward;

import app.novel.sync.AdTaskHolder;
import novel.ad.request.AdInfo;

public abstract class AdRewardState {
    // Reload attempts left before the "sold out" toast is shown
    public static int remainingCount;
    /** The multi-role voice the reward unlocks. */
    public static String roleId;
    /**
     * Its own counter and handler, separate from RewardState.remainingCount.
     */
    public static AdTaskHolder.ResultListener<AdInfo> adRewardHandler = new RewardResultListener();
}
