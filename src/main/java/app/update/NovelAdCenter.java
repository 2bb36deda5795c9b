/*
 * A process-wide map from key to LegalRewardInfo. getReward returns null for an empty key or an
 * absent entry instead of throwing.
 */
package app.update;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.model.data.LegalRewardInfo;

public abstract class NovelAdCenter {



    public static final Map<String, LegalRewardInfo> rewards = new HashMap<>();

    public static LegalRewardInfo getReward(String key) {
        if (rewards == null || TextUtils.isEmpty(key)) {
            return null;
        }
        return rewards.get(key);
    }
}
