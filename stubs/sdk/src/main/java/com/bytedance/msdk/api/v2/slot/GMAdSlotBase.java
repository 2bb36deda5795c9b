// Stand-in for the GroMore mediation SDK's ad request slots: each slot keeps the options it was built with.
package com.bytedance.msdk.api.v2.slot;

import java.util.HashMap;
import java.util.Map;

public class GMAdSlotBase {
    final Map<String, Object> options;

    GMAdSlotBase(Map<String, Object> options) {
        this.options = new HashMap<>(options);
    }

    /** Shared setters of the slot builders. */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        final Map<String, Object> options = new HashMap<>();

        B set(String key, Object value) {
            options.put(key, value);
            return (B) this;
        }

        public B setImageAdSize(int width, int height) {
            return set("imageAdSize", width + "x" + height);
        }

        public B setGMAdSlotGDTOption(GMAdOptionUtil.Option option) {
            return set("gdtOption", option);
        }

        public B setGMAdSlotBaiduOption(GMAdOptionUtil.Option option) {
            return set("baiduOption", option);
        }

        public B setVolume(float volume) {
            return set("volume", volume);
        }

        public B setMuted(boolean muted) {
            return set("muted", muted);
        }

        public B setUserID(String userId) {
            return set("userId", userId);
        }

        public B setCustomData(Map customData) {
            return set("customData", customData);
        }

        public B setRewardName(String name) {
            return set("rewardName", name);
        }

        public B setRewardAmount(int amount) {
            return set("rewardAmount", amount);
        }

        public B setOrientation(int orientation) {
            return set("orientation", orientation);
        }
    }
}
