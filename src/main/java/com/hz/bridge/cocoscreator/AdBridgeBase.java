package com.hz.bridge.cocoscreator;

import android.text.TextUtils;

/**
 * Base of the ad bridges the Cocos game drives. The game names a JS listener object; each ad
 * event then calls {@code <listener>.on<Event>()} in the game's script engine.
 */
public abstract class AdBridgeBase {

    private String placeId;
    private String jsListener;
    private boolean soundEnabled = true;
    private boolean loaded;

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getPlaceId() {
        return placeId;
    }

    /**
     * The JS object whose on-event functions receive this bridge's events.
     */
    public void setListener(String jsListener) {
        this.jsListener = jsListener;
    }

    /**
     * Events reach the game only once it has named a listener.
     */
    public boolean isEventEnabled(String event) {
        return !TextUtils.isEmpty(jsListener);
    }

    public String getJsCallbackName(String event) {
        return jsListener + ".on" + event;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    /**
     * Starts the first load.
     */
    public void init() {
        reload();
    }

    public void reload() {
        loadRewardedVideo();
    }

    /**
     * Bridges without a video keep this empty.
     */
    public void loadRewardedVideo() {
    }

    protected void onVideoLoaded() {
        loaded = true;
    }

    protected void resetAd() {
        loaded = false;
    }

    /**
     * A new load result replaces whatever was waiting to be shown.
     */
    protected void clearPendingAd() {
        loaded = false;
    }

    protected void clearAdContainer() {
        loaded = false;
    }

    public boolean hasAd() {
        return loaded;
    }

    public boolean isAdReady() {
        return hasAd();
    }
}
