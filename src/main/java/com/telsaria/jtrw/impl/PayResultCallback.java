package com.telsaria.jtrw.impl;

/**
 * Steps of an Alipay payment started from a task page (on the main thread).
 */
public interface PayResultCallback {
    void postPayStart();

    void postPayFinish();

    /** The payment did not complete; the code is the payment SDK's result status. */
    void postPayError(String errorCode);
}
