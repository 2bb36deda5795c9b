/*
 * Turns a picker-dismiss callback into a call to showDialog on the owning widget, whatever the
 * dismiss flag is.
 */
package ad.video.widget;

import app.net.request.delegate.PickerDismissListener;

public class AsyncTasks implements PickerDismissListener {
    public final AdRequestParams convertDownloadTask;

    public AsyncTasks(AdRequestParams adRequestParams) {
        this.convertDownloadTask = adRequestParams;
    }

    @Override // app.net.request.delegate.PickerDismissListener
    public void onDismiss(boolean z) {
        this.convertDownloadTask.showDialog();
    }


}
