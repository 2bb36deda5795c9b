/*
 * Removes ToastCustom's pending and anchor views with the regular removeView. Unlike
 * SafeToastViewRemover it catches no errors. Each field is nulled afterward, so repeat runs do
 * nothing.
 */
package app.toast.ui;

import com.baidu.searchbox.novel.common.toast.ToastCustom;

public class ToastViewRemover implements Runnable {
    public final ToastCustom toast;

    public ToastViewRemover(ToastCustom toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        if (toast.pendingView != null) {
            if (toast.pendingView.getParent() != null) {
                toast.windowManager.removeView(toast.pendingView);
            }
            toast.pendingView = null;
        }
        if (toast.anchorView != null) {
            if (toast.anchorView.getParent() != null) {
                toast.windowManager.removeView(toast.anchorView);
            }
            toast.anchorView = null;
        }
    }
}
