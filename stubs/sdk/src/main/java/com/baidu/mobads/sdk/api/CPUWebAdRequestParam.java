// Stand-in for the Baidu ads SDK's content (CPU) request parameters.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class CPUWebAdRequestParam {
    final CpuLpFontSize fontSize;
    final boolean darkMode;
    final String customUserId;
    final Map<String, String> extras;

    private CPUWebAdRequestParam(Builder b) {
        this.fontSize = b.fontSize;
        this.darkMode = b.darkMode;
        this.customUserId = b.customUserId;
        this.extras = new HashMap<>(b.extras);
    }

    public static class Builder {
        private CpuLpFontSize fontSize = CpuLpFontSize.REGULAR;
        private boolean darkMode;
        private String customUserId;
        private final Map<String, String> extras = new HashMap<>();

        public Builder setLpFontSize(CpuLpFontSize size) {
            this.fontSize = size;
            return this;
        }

        public Builder setLpDarkMode(boolean dark) {
            this.darkMode = dark;
            return this;
        }

        public Builder setCustomUserId(String id) {
            this.customUserId = id;
            return this;
        }

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public CPUWebAdRequestParam build() {
            return new CPUWebAdRequestParam(this);
        }
    }
}
