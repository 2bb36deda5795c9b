// Stand-in for the GroMore mediation SDK's reward verification result.
package com.bytedance.msdk.api.reward;

import java.util.HashMap;
import java.util.Map;

public class RewardItem {
    private final boolean verified;
    private final Map<String, Object> customData = new HashMap<>();

    public RewardItem(boolean verified) {
        this.verified = verified;
    }

    public boolean rewardVerify() {
        return verified;
    }

    public Map<String, Object> getCustomData() {
        return customData;
    }
}
