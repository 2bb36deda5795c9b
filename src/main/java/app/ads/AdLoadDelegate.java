package app.ads;


import app.novel.sync.AdTaskHolder;

/**
 * 广告加载委托。
 * 执行时转发给所持有监听器的 {@code execute()}。
 */
public class AdLoadDelegate implements AdAction {
    /** 实际被转发的监听器 */
    public final AdTaskHolder.ResultListener delegate;

    /**
     * 构造广告加载委托。
     *
     * @param executor 宿主对象（未使用）
     * @param delegate 实际被转发的监听器
     */
    public AdLoadDelegate(AdAutoLoader executor, AdTaskHolder.ResultListener delegate) {
        // The delegate must not be null, because execute calls it without a check.
        this.delegate = delegate;
    }

    @Override // app.ads.AdAction
    /**
     * 触发底层监听器。
     */
    public final void execute() {
        // Runs only the listener's execute, never onResult.
        this.delegate.execute();
    }
}
