package app.ads;

/**
 * 广告结果回调。
 * 用于把成功和失败信息传递给上层。
 */
public interface AdResultCallback {
    /**
     * 请求或处理失败时回调。
     *
     * @param errorCode 错误码
     */
    void onError(int errorCode);

    /**
     * 流程成功完成时回调。
     */
    void onSuccess();
}
