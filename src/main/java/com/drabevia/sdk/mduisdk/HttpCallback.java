package com.drabevia.sdk.mduisdk;

/**
 * The answer of one request to the SDK's server, delivered on the main thread: the body (or the value
 * the request stands for) on success, a message on failure.
 */
public interface HttpCallback {
    void onSuccess(String result);

    void onFailure(String error);
}
