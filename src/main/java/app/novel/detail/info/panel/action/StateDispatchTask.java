/*
 * Carries one state and progress value from DownloadTask.updateState and passes it to each
 * non-null listener of the task, in the order they were added. Because it is posted to the main
 * looper, the listeners run on the main thread.
 */
package app.novel.detail.info.panel.action;

import java.util.Iterator;

import novel.sdk.core.ad.download.app.callback.AdDownloadState;

public class StateDispatchTask implements Runnable {
    /**
     * The state and progress are fixed when the task is posted, so a later updateState call does
     * not change what this run reports.
     */
    public final DownloadTask task;
    public final AdDownloadState state;
    public final int progress;

    public StateDispatchTask(DownloadTask task, AdDownloadState state, int progress) {
        this.task = task;
        this.state = state;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (this.task.listeners != null && !this.task.listeners.isEmpty()) {
            Iterator<DownloadTask.StateListener> iterator = this.task.listeners.iterator();

            while (iterator.hasNext()) {
                DownloadTask.StateListener callback = iterator.next();
                if (callback != null) {
                    callback.onStateChanged(this.state, this.progress);
                }
            }

        }
    }
}
