package app.reader.tts.callback;

/**
 *  结果回调接口
 */
public interface SpeedResultCallback {
    /**
     * @param progress 进度
     */
    void onProgress(int progress);

    /**
     * Signals completion without a value, unlike onProgress.
     */
    void onSuccess();
}
