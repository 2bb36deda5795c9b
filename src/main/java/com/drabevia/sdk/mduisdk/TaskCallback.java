package com.drabevia.sdk.mduisdk;

/**
 * Told by the task hall page when the back key was used inside it (onCancel) and when the hall wants
 * to be closed (onFinish).
 */
public interface TaskCallback {
    void onCancel();

    void onFinish();
}
