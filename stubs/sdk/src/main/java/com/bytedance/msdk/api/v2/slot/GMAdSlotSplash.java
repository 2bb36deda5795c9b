// Stand-in for the GroMore mediation SDK's Splash request slot.
package com.bytedance.msdk.api.v2.slot;

import java.util.Map;

public class GMAdSlotSplash extends GMAdSlotBase {
    private GMAdSlotSplash(Map<String, Object> options) {
        super(options);
    }

    public static class Builder extends GMAdSlotBase.Builder<Builder> {
        public Builder setTimeOut(int timeoutMs) {
            return set("timeOut", timeoutMs);
        }

        public Builder setSplashButtonType(int type) {
            return set("splashButtonType", type);
        }

        public Builder setDownloadType(int type) {
            return set("downloadType", type);
        }

        public GMAdSlotSplash build() {
            return new GMAdSlotSplash(options);
        }
    }
}
