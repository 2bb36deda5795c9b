package ui.dialog.internal.host.view.linktext;

import android.view.View;

import com.baidu.searchbox.novel.common.toast.ToastCustom;

/**
 * Takes the toast's two window views (the pending content and the anchor) out of the window manager and clears
 * the fields. Views that already have no parent are not removed, and a repeated run does nothing (as
 * app.toast.ui.ToastViewRemover, which the toast itself uses).
 */
public class ToastViewRemover implements Runnable {
    public final ToastCustom convertDownloadTask;

    public ToastViewRemover(ToastCustom custom) {
        convertDownloadTask = custom;
    }

    @Override
    public void run() {
        View pending = convertDownloadTask.pendingView;
        if (pending != null) {
            if (pending.getParent() != null) {
                convertDownloadTask.windowManager.removeView(pending);
            }
            convertDownloadTask.pendingView = null;
        }
        View anchor = convertDownloadTask.anchorView;
        if (anchor != null) {
            if (anchor.getParent() != null) {
                convertDownloadTask.windowManager.removeView(anchor);
            }
            convertDownloadTask.anchorView = null;
        }
    }
}
