package com.hz.ad.sdk.type;

/**
 * Ad formats of the ad SDK layer. indexOf() is the ad type code carried in AdRequestInfo and sent
 * with reports and flow-policy requests (1 reward video, 2 full-screen video, 4 banner,
 * 5 interstitial, 6 feed).
 */
public enum HZAdType {
    REWARD_VIDEO(1),
    FULL_VIDEO(2),
    SPLASH(3),
    BANNER(4),
    INTERSTITIAL(5),
    FEED(6);

    private final int index;

    HZAdType(int index) {
        this.index = index;
    }

    public int indexOf() {
        return index;
    }
}
