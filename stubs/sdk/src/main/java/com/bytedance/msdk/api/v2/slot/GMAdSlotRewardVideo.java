// Stand-in for the GroMore mediation SDK's RewardVideo request slot.
package com.bytedance.msdk.api.v2.slot;

import java.util.Map;

public class GMAdSlotRewardVideo extends GMAdSlotBase {
    private GMAdSlotRewardVideo(Map<String, Object> options) {
        super(options);
    }

    public static class Builder extends GMAdSlotBase.Builder<Builder> {
        public Builder setUseSurfaceView(boolean use) {
            return set("useSurfaceView", use);
        }

        public GMAdSlotRewardVideo build() {
            return new GMAdSlotRewardVideo(options);
        }
    }
}
