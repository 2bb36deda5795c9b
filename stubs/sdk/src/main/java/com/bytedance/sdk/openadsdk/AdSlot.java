// Stand-in for the Pangle SDK's ad request.
package com.bytedance.sdk.openadsdk;

public interface AdSlot {
    String getAdId();

    String getCreativeId();

    String getExt();

    String getCodeId();

    boolean isAutoPlay();

    int getImgAcceptedWidth();

    int getImgAcceptedHeight();

    float getExpressViewAcceptedWidth();

    float getExpressViewAcceptedHeight();

    boolean isSupportDeepLink();

    boolean isSupportRenderConrol();

    int getAdCount();

    String getMediaExtra();

    String getUserID();

    int getOrientation();

    int getNativeAdType();

    int[] getExternalABVid();

    int getAdloadSeq();

    String getPrimeRit();

    int getAdType();

    String getBidAdm();

    String getUserData();

    Object getAdLoadType();

    String getRewardName();

    int getRewardAmount();

    Object getMediationAdSlot();
}
