/*
 * Single callback that receives whether skipping is currently allowed.
 */
package com.hz.ad.sdk.adapter.splash;

public interface SkipListener {
    void onSkipChanged(boolean canSkip);
}
