/*
 * Shows a network-error toast when run. When an owning chapter callback is present, the toast uses
 * the context of that callback's multi view; otherwise it goes through the app-wide toast utility.
 */
package app.novel.pay.listener;

import app.novel.sync.AdTaskHolder;
import app.toast.ui.ToastHelper;
import app.common.toast.ToastUtils;

/**
 * 网络错误提示
 */
public class NetworkErrorToastTask implements Runnable {
    public final ChapterInfoCallback owner;

    public NetworkErrorToastTask(ChapterInfoCallback owner) {
        this.owner = owner;
    }

    /**
     * 构造函数
     *
     * @param callback 购买回调实例（未使用）
     */
    public NetworkErrorToastTask(AdTaskHolder.ResultListener callback) {
        // No owner is kept for this listener, so run takes the ownerless toast branch.
        this.owner = null;
    }

    @Override
    public void run() {
        if (owner != null) {
            // Needs the handler's multi view, since its context is used.
            ToastHelper.makeText(owner.payCount.multiView.getContext(), "网络异常，请稍后再试").show();
        } else {
            ToastUtils.showToastMessage("网络异常，请稍后再试");
        }
    }


}
