package ui.dialog.internal.host.view.linktext;

import android.view.View;

import com.baidu.searchbox.novel.common.toast.ToastCustom;

/**
 * Detaches both views from adsByPosition and nulls the fields. Views that already have no parent
 * are not removed, and a repeated run does nothing.
 */
public class ToastViewRemover implements Runnable {
    public final ToastCustom convertDownloadTask;

    public ToastViewRemover(ToastCustom custom) {
        convertDownloadTask =custom;
    }

    @Override
    public void run() {
        View adsById = convertDownloadTask.adsById;
        if (adsById != null) {
            if (adsById.getParent() != null) {
                convertDownloadTask.adsByPosition.removeView(convertDownloadTask.adsById);
            }
            convertDownloadTask.adsById = null;
        }

        View loading = convertDownloadTask.loading;
        if (loading != null) {
            if (loading.getParent() != null) {
                convertDownloadTask.adsByPosition.removeView(convertDownloadTask.loading);
            }
            convertDownloadTask.loading = null;
        }
    }
}
