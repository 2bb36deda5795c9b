/*
 * Banner callbacks for show, skip and close events and a mute switch, plus setters that receive
 * request info and load or show errors.
 */
package com.hz.ad.sdk.adapter.banner;

import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;

public interface BannerListener {
    void onAdShow();

    void setMuted(boolean muted);

    void onAdSkipped();

    void onAdClosed();

    void setAdInfoListener(AdRequestInfo listener);

    void setShowListener(AdError2 listener);

    void setLoadListener(AdError2 listener);
}
