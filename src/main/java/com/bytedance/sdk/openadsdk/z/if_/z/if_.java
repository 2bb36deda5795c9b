/*
 * Flattens an AdConfig into a ValueSet obtained from AdRequestParams, with one entry per config
 * field under consecutive keys 261001 to 261017. Plain fields are copied when the method runs.
 * Plugin update config, age group and theme status are instead wrapped in getters that read the
 * config each time get() is called. The custom controller is converted through j.if__3, which in
 * turn uses z.if__3 for location.
 */
package com.bytedance.sdk.openadsdk.z.if_.z;

import NovelEventCodes.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AdRequestParams;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.AdConfig;

public class if_ {

    /** Packs the fields of an {@link AdConfig} into a {@link ValueSet} keyed by numeric ids. */
    public static final ValueSet if__3(final AdConfig config) {
        // The AdRequestParams instance is obtained before the null check, so a null config returns
        // null without anything being built.
        AdRequestParams params = AdRequestParams.getInstance();
        if (config == null) {
            return null;
        }

        params.putString(261001, config.getAppId());
        params.putString(261002, config.getAppName());
        params.putBoolean(261003, config.isPaid());
        params.putString(261004, config.getKeywords());
        params.putString(261005, config.getData());
        params.loading(261006, config.getTitleBarTheme());
        params.putBoolean(261007, config.isAllowShowNotify());
        params.putBoolean(261008, config.isDebug());
        params.putGetter(261009, config.getDirectDownloadNetworkType());
        params.putBoolean(261010, config.isUseTextureView());
        params.putBoolean(261011, config.isSupportMultiProcess());
        // A missing custom controller is stored as null under 261012 rather than being converted.
        params.putGetter(261012, config.getCustomController() != null ? j.if__3(config.getCustomController()) : null);
        // The getter captures config, so it returns the value held when get() runs, not when this
        // method ran.
        params.putGetter(261013, new ValueSet.ValueGetter() {
            @Override
            public Integer get() {
                return config.getPluginUpdateConfig();
            }
        });
        params.putGetter(261014, new ValueSet.ValueGetter() {
            @Override
            public Integer get() {
                return config.getAgeGroup();
            }
        });
        params.putGetter(261015, new ValueSet.ValueGetter() {
            @Override
            public Integer get() {
                return config.getThemeStatus();
            }
        });
        // The mediation config follows the same rule as 261012: it is converted only when present,
        // otherwise null is stored.
        params.putGetter(261016, config.getMediationConfig() != null ? com.bytedance.sdk.openadsdk.mediation.init.if_.if_.if_.if_.if__3(config.getMediationConfig()) : null);
        params.putBoolean(261017, config.isUseMediation());
        return params.build();
    }
}
