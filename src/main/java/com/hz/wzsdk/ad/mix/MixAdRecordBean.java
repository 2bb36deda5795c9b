package com.hz.wzsdk.ad.mix;

/**
 * How many ads of each type the mixed ad rotation has shown in its current round (saved as JSON).
 */
public class MixAdRecordBean {
    public int fullTimes;
    public int interstitialTimes;
    public int rewardTimes;
}
