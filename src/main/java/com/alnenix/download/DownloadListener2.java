package com.alnenix.download;

/**
 * Told the result of an authorisation as JSON text; a listener that does not care leaves it as is.
 */
public interface DownloadListener2 {
    default void onResult(String result) {
    }
}
