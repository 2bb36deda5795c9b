/*
 * Reports success to the callback reached through the adapter's holder and listener, skipping the
 * report when that callback is null.
 */
package app.ads;

/**
 * 成功收尾任务。
 * 通过监听适配器找到外部结果回调并通知成功。
 */
public class AdSuccessTask implements Runnable {
    /** 监听适配器 */
    public final PayListenerAdapter owner;

    /**
     * 构造成功收尾任务。
     *
     * @param owner 监听适配器
     */
    public AdSuccessTask(PayListenerAdapter owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    /**
     * 通知外部结果回调成功。
     */
    public void run() {
        // A null holder or listener here throws NullPointerException; only the callback itself is
        // checked.
        AdResultCallback callback = this.owner.holder.listener.callback;
        if (null != callback) {
            callback.onSuccess();
        }
    }
}
