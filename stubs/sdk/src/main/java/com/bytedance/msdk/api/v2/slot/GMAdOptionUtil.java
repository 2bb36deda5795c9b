// Stand-in for the GroMore mediation SDK's per-network option builders.
package com.bytedance.msdk.api.v2.slot;

public class GMAdOptionUtil {
    /** Options for one network; the stand-in networks take none. */
    public static class Option {
        public static class Builder {
            public Option build() {
                return new Option();
            }
        }
    }

    public static Option.Builder getGMAdSlotGDTOption() {
        return new Option.Builder();
    }

    public static Option.Builder getGMAdSlotBaiduOption() {
        return new Option.Builder();
    }

    public static Option getAdmobNativeAdOptions() {
        return new Option();
    }
}
