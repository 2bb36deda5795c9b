package app.novel.pay.listener;

import app.toast.ui.ToastHelper;

/**
 * 网络错误提示
 */
public class NetworkErrorToastTask implements Runnable {
    public final ChapterInfoCallback owner;

    public NetworkErrorToastTask(ChapterInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Needs owner.payPopup and its popupHelper to exist, since their context is used.
        ToastHelper.makeText(owner.payPopup.popupHelper.getContext(), "网络异常，请稍后再试").show();
    }
}
