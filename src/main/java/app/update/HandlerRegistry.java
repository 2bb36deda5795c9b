/*
 * A process-wide map from identifier to MultiRoleInfo. getHandler returns null for an empty
 * identifier or an absent entry instead of throwing.
 */
package app.update;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.model.data.MultiRoleInfo;

public abstract class HandlerRegistry {
    public static final Map<String, MultiRoleInfo> registry = new HashMap<>();

    public static MultiRoleInfo getHandler(String identifier) {
        if (registry == null || TextUtils.isEmpty(identifier)) {
            return null;
        }
        return registry.get(identifier);
    }
}
