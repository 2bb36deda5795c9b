package app.novel.pay.listener;

import common.ui.toast.ToastUtils;

/**
 * 显示"网络异常，请稍后再试"提示的任务
 */
public class NetworkErrorToastTask implements java.lang.Runnable {

    /**
     * 构造函数
     *
     * @param callback 购买回调实例（未使用）
     */
    public NetworkErrorToastTask(PurchaseCallback callback) {
    }

    /**
     * 执行任务：显示网络异常Toast
     */
    @Override
    public void run() {
        // The text is a fixed literal here, unlike the buy-failed toast, which reads a string
        // resource.
        ToastUtils.showToastMessage("网络异常，请稍后再试");
    }
}
