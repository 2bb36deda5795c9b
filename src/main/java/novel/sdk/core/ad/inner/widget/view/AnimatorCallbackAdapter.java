/*
 * Runnable that fetches the download button from the held BackgroundColorUpdater through its
 * static accessor and calls start on it, doing nothing when the accessor returns null.
 */
package novel.sdk.core.ad.inner.widget.view;

import app.novel.sdk.ad.inner.widget.view.BackgroundColorUpdater;

public class AnimatorCallbackAdapter implements Runnable {
    public final BackgroundColorUpdater convertDownloadTask;

    public AnimatorCallbackAdapter(BackgroundColorUpdater convertDownloadTask) {
        this.convertDownloadTask = convertDownloadTask;
    }

    @Override
    public void run() {
        if (BackgroundColorUpdater.getDownloadButton(this.convertDownloadTask) != null) {
            BackgroundColorUpdater.getDownloadButton(this.convertDownloadTask).start();
        }
    }


}
