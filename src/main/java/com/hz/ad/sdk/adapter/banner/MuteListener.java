/*
 * Single callback that receives a boolean mute state.
 */
package com.hz.ad.sdk.adapter.banner;

public interface MuteListener {
    void onMuteChanged(boolean muted);
}
