// Stand-in for the GroMore mediation SDK's Banner request slot.
package com.bytedance.msdk.api.v2.slot;

import java.util.Map;

public class GMAdSlotBanner extends GMAdSlotBase {
    private GMAdSlotBanner(Map<String, Object> options) {
        super(options);
    }

    public static class Builder extends GMAdSlotBase.Builder<Builder> {
        public Builder setBannerSize(int size) {
            return set("bannerSize", size);
        }

        public Builder setAllowShowCloseBtn(boolean allow) {
            return set("allowShowCloseBtn", allow);
        }

        public GMAdSlotBanner build() {
            return new GMAdSlotBanner(options);
        }
    }
}
