package com.teltavik.ad.button.util.common;

/**
 * Start and end of a novel ad button's background colour animation.
 */
public interface AdCardHolder {
    void onStart();

    void onEnd();
}
