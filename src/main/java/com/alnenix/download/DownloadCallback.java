package com.alnenix.download;

/**
 * The answer of a JSON POST to the task gateway: onSuccess for 200/201 with the body, onFinish for
 * another status with the body's "message" and the body, onError when the request failed or the error
 * body was not JSON.
 */
public abstract class DownloadCallback {
    public abstract void onSuccess(int code, String response);

    public abstract void onError(int code, String message, String detail, Exception exception);

    public abstract void onFinish(int code, String message, String response);
}
