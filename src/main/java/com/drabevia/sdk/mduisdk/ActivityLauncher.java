package com.drabevia.sdk.mduisdk;

/**
 * Told the result of a monitored task (the JSON text the task page passes on to its tb618Result()).
 */
public interface ActivityLauncher {
    void onSuccess(String result);

    void onFailure(String result);
}
