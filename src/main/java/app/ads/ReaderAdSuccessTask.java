package app.ads;

/**
 * 阅读器成功收尾任务。
 * 通知 {@link BuyPreviewListener} 持有的外部结果回调成功。
 */
public class ReaderAdSuccessTask implements Runnable {
    /** 持有外部结果回调 */
    public final BuyPreviewListener owner;

    /**
     * 构造阅读器成功收尾任务。
     *
     * @param owner 持有外部结果回调的监听器
     */
    public ReaderAdSuccessTask(BuyPreviewListener owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    /**
     * 通知外部结果回调成功。
     */
    public void run() {
        // The callback is read when the task runs and may be null, in which case the task does
        // nothing.
        AdResultCallback callback = this.owner.callback;
        if (null != callback) {
            callback.onSuccess();
        }
    }
}
