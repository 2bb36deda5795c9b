// Stand-in for the voice red-packet ad SDK's init config.
package com.meltara.speech.voicereadsdk.bean;

public class VoiceConfig {
    public final String appId;
    public final String appSecret;

    private VoiceConfig(Builder b) {
        this.appId = b.appId;
        this.appSecret = b.appSecret;
    }

    public static class Builder {
        private String appId;
        private String appSecret;
        private boolean showToast;
        private boolean debug;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder showToast(boolean showToast) {
            this.showToast = showToast;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public VoiceConfig build() {
            return new VoiceConfig(this);
        }
    }
}
