package com.drabevia.sdk.mduisdk;

/**
 * Progress of the APK download of a CPA offer, by package name.
 */
public interface CpaProgressListener {
    void onStart(String packageName);

    void onProgress(String packageName, int progress);

    void onFinish(String packageName);

    void onError(String packageName);

    /**
     * The download of the monitored offer completed; by default reported as finished under the version
     * code the offer gave.
     */
    default void onDownloadComplete(String versionCode) {
        onFinish(versionCode);
    }
}
