/*
 * Single setter that takes a boolean visibility flag for an interstitial.
 */
package com.hz.ad.sdk.listener.interstitial;

public interface InterstitialVisibilityListener {
    void setInterstitialVisible(boolean visible);
}
