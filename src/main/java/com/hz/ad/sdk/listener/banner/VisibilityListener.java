/*
 * Single-method callback that is passed a boolean visibility flag.
 */
package com.hz.ad.sdk.listener.banner;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
