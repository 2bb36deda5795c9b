/*
 * Holds one lazily created RewardVideoBridge that every static call shares, and forwards load,
 * show, readiness, sound and init requests to it. The JavaScript callback name given to
 * setAdListener is only stored here. It reaches the provider when init runs, so setAdListener must
 * be called before init for the listener to take effect. loadAd sets the placement id before each
 * load.
 */
package com.hz.bridge.cocoscreator;

import android.util.Log;

import com.hz.bridge.cocoscreator.video.RewardVideoBridge;

public class VideoAdBridge {

    private static RewardVideoBridge adsByPosition;
    private static String adListenerCallback;

    public static void loadAd(String s) {
        Log.d("huwei", "placeId ===>" + s);
        RewardVideoBridge provider = getProvider();
        if (provider != null) {
            provider.setPlaceId(s);
            provider.loadRewardedVideo();
        }
    }

    // Lazily creates the shared provider
    private static RewardVideoBridge getProvider() {
        if (adsByPosition == null) {
            adsByPosition = new RewardVideoBridge();
        }
        return adsByPosition;
    }

    public static void setAdListener(String jsCallbackName) {
        Log2.info("video setAdListener >>> " + jsCallbackName);
        adListenerCallback = jsCallbackName;
    }

    public static void showAd() {
        RewardVideoBridge provider = getProvider();
        if (provider != null) provider.showVideo();
    }

    public static boolean isAdReady() {
        RewardVideoBridge provider = getProvider();
        if (provider != null) return provider.isAdReady();
        return false;
    }

    public static void setSoundEnabled(boolean enabled) {
        RewardVideoBridge provider = getProvider();
        if (provider != null) provider.setSoundEnabled(enabled);
    }

    /**
     * Passes whatever callback name is stored at this moment, which is null if setAdListener has
     * not run yet.
     */
    public static void init() {
        RewardVideoBridge provider = getProvider();
        if (provider != null) {
            provider.setListener(adListenerCallback);
            provider.init();
        }
    }


}
