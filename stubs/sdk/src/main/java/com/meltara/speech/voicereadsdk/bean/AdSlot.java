// Stand-in for the voice red-packet ad SDK's ad request.
package com.meltara.speech.voicereadsdk.bean;

public class AdSlot {
    public final String resourceId;
    public final String userId;
    public final String mediaExtra;

    private AdSlot(Builder b) {
        this.resourceId = b.resourceId;
        this.userId = b.userId;
        this.mediaExtra = b.mediaExtra;
    }

    public static class Builder {
        private String resourceId;
        private String userId;
        private String mediaExtra;

        public Builder resourceId(String resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
