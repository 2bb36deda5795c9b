package com.hz.bridge.cocoscreator;

import android.util.Log;

import com.hz.bridge.cocoscreator.AdBridgeBase;
import com.hz.bridge.cocoscreator.Log2;
import com.hz.bridge.cocoscreator.VideoAdProvider;

public class VideoAdBridge {

    private static VideoAdProvider adsByPosition;
    private static String adListenerCallback;

    /**
     * Passes the placement id unchanged to the provider, which is created on first use.
     */
    public static void loadAd(String s) {
        Log.d("huwei", "placeId ===>" + s);
        VideoAdProvider provider = getProvider();
        if (provider != null) provider.load(s);
    }

    // Lazily creates the shared provider
    private static VideoAdProvider getProvider() {
        if (adsByPosition == null) {
            adsByPosition = new VideoAdProvider();
        }
        return adsByPosition;
    }

    /**
     * Only records the name; a provider that was already initialised keeps its old listener until
     * init runs again.
     */
    public static void setAdListener(String jsCallbackName) {
        Log2.info("video setAdListener >>> " + jsCallbackName);
        adListenerCallback = jsCallbackName;
    }

    public static void showAd() {
        VideoAdProvider provider = getProvider();
        if (provider != null) provider.show();
    }

    public static boolean isAdReady() {
        VideoAdProvider provider = getProvider();
        if (provider != null) return provider.isReady();
        return false;
    }

    public static void setSoundEnabled(boolean enabled) {
        AdBridgeBase provider = getProvider();
        if (provider != null) provider.setSoundEnabled(enabled);
    }

    public static void init() {
        VideoAdProvider provider = getProvider();
        if (provider != null) {
            // The stored callback name reaches the provider only here, so setAdListener must be
            // called before init for the provider to receive it.
            provider.setListener(adListenerCallback);
            provider.init();
        }
    }


}
