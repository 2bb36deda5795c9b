/*
 * Runnable posted by PayInfoCallback on failure that builds the network-error toast from the
 * context of the purchase handler's multi view.
 */
package app.novel.pay.listener;

import app.toast.ui.ToastHelper;

public class NetworkErrorToast implements Runnable {
    public final PayInfoCallback view;

    public NetworkErrorToast(final PayInfoCallback view) {
        this.view = view;
    }

    @Override
    public void run() {
        ToastHelper.showToast(view.payCount.multiView.getContext(), "网络异常，请稍后再试").dismiss();
    }
}
