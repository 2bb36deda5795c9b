package com.hz.wzsdk.core.share;

import java.util.Map;

public interface ShareResultCallback {
    /**
     * 分享任务结果
     */
    int RESULT_SUCCESS = 0;
    /**
     * 分享任务结果
     */
    int RESULT_CANCEL = 1;
    /**
     * 分享任务结果
     */
    int RESULT_FAIL = 2;


    void onSuccess(int appid, int shareType);

    void onCancel(int appid, int shareType);

    void onError(int appid, int shareType, Throwable throwable);

    void onResult(int appid, int shareType, Map<String, String> result);

    /** The platform call started (reported through onSuccess, as the sdk's listeners expect). */
    default void onStart(int appid, int shareType) {
        onSuccess(appid, shareType);
    }

    /** The platform call finished with data (reported through onResult). */
    default void onComplete(int appid, int shareType, Map<String, String> result) {
        onResult(appid, shareType, result);
    }
}
