/*
 * Receives the outcome of SDK initialization: success, failure with an exception, or a coded
 * error.
 */
package com.alnenix.download;

public interface SdkInitListener {
    void onInitSuccess(String authCode);

    void onInitFail(Exception exception, String message);

    void onInitError(int code, String response, String message);
}
