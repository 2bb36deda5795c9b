/*
 * Callback that receives a response string; implementations may throw any Throwable.
 */
package com.hz.sdk.core.http;

public interface SuccessCallback {
    void onSuccess(String response) throws Throwable;
}
