package com.drabevia.sdk.mduisdk;

/**
 * An {@link HttpCallback} for the ad configuration request of the news task model.
 */
public interface RequestCallback extends HttpCallback {
}
