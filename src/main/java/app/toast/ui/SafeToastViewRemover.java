/*
 * Removes ToastCustom's pending and anchor views from its window manager with removeViewImmediate.
 * Each field is nulled afterward, so a second run does nothing.
 */
package app.toast.ui;

import com.baidu.searchbox.novel.common.toast.ToastCustom;

public class SafeToastViewRemover implements Runnable {
    public final ToastCustom toast;

    public SafeToastViewRemover(ToastCustom toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        try {
            if (toast.pendingView != null) {
                if (toast.pendingView.getParent() != null) {
                    // Only attached views are removed, but the field is nulled in either case.
                    toast.windowManager.removeViewImmediate(toast.pendingView);
                }
                toast.pendingView = null;
            }
            if (toast.anchorView != null) {
                if (toast.anchorView.getParent() != null) {
                    toast.windowManager.removeViewImmediate(toast.anchorView);
                }
                toast.anchorView = null;
            }
        } catch (Throwable t) {
            // Errors are swallowed unless debug mode is on, in which case they are rethrown.
            if (toast.debugMode) {
                throw t;
            }
        }
    }
}
