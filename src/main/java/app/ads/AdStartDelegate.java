package app.ads;


import app.novel.sync.AdTaskHolder;

/**
 * 广告启动委托。
 * 执行时转发给所持有监听器的 {@code execute()}。
 */
public class AdStartDelegate implements AdAction {
    /** 实际被转发的监听器 */
    public final AdTaskHolder.ResultListener delegate;

    /**
     * 构造广告启动委托。
     *
     * @param executor 宿主对象（未使用）
     * @param delegate 实际被转发的监听器
     */
    public AdStartDelegate(AdAutoLoader executor, AdTaskHolder.ResultListener delegate) {
        // A null delegate is stored as is and only fails once execute runs.
        this.delegate = delegate;
    }

    @Override // app.ads.AdAction
    /**
     * 触发底层监听器。
     */
    public final void execute() {
        // Forwards to execute alone; onResult is never reached from here.
        this.delegate.execute();
    }
}
