/*
 * Runnable that shows a network error toast on the host activity of the given
 * DownloadEventCallback when it runs.
 */
package app.novel.download.list.callbacks;

import app.toast.ui.ToastHelper;

public class NetworkErrorToastTask implements Runnable {

    public final DownloadEventCallback holder;

    public NetworkErrorToastTask(DownloadEventCallback callback) {
        holder = callback;
    }

    @Override
    public void run() {
        ToastHelper.makeText(holder.hostActivity, "网络异常，请稍后再试").show();
    }


}
