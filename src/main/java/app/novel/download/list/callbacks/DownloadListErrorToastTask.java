/*
 * Runnable that shows a network error toast on the activity held by the given DownloadListCallback
 * at the moment it runs.
 */
package app.novel.download.list.callbacks;

import app.toast.ui.ToastHelper;

public class DownloadListErrorToastTask implements Runnable {
    public final DownloadListCallback holder;

    public DownloadListErrorToastTask(DownloadListCallback callback) {
        holder = callback;
    }

    @Override
    public void run() {
        ToastHelper.makeText(holder.activity, "网络异常，请稍后再试").show();
    }
}
