// Stand-in for the GroMore mediation SDK's Native request slot.
package com.bytedance.msdk.api.v2.slot;

import java.util.Map;

public class GMAdSlotNative extends GMAdSlotBase {
    private GMAdSlotNative(Map<String, Object> options) {
        super(options);
    }

    public int getAdCount() {
        Object count = options.get("adCount");
        return count instanceof Integer ? (Integer) count : 1;
    }

    public static class Builder extends GMAdSlotBase.Builder<Builder> {
        public Builder setAdmobNativeAdOptions(GMAdOptionUtil.Option option) {
            return set("admobOption", option);
        }

        public Builder setAdCount(int count) {
            return set("adCount", count);
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative(options);
        }
    }
}
