/*
 * Single callback that receives a boolean visibility state.
 */
package com.hz.ad.sdk.adapter.feed;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
