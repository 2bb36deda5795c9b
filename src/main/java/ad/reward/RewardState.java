package ad.reward;

import app.novel.sync.AdTaskHolder;
import novel.ad.request.AdInfo;

public abstract class RewardState {
    // Reload attempts left before the "sold out" toast is shown
    public static int remainingCount;
    /**
     * Shared handler that every reward adapter and fail runner routes through.
     */
    public static AdTaskHolder.ResultListener<AdInfo> rewardHandler = new RewardVideoCallback();

    public static String rewardInfo;
    public static Object instance;

    public static Object getInstance() {
        return instance;
    }
}
