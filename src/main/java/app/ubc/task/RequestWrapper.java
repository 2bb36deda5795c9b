/*
 * Wraps a TaskManager so steps can be chained: submit queues a ThreadTask for the UI or a worker
 * thread and returns a new wrapper around the manager that addTask gives back.
 */
package app.ubc.task;

import app.novel.ad.AdRequestParams;
import lib.async.task.core.thread.manager.EncourageVideoData;
import app.task.manager.TaskManager;

public class RequestWrapper implements AdRequestParams {

    public TaskManager request;

    /**
     * Passes true as the isUI flag, the same as calling the two-argument form with true.
     */
    public RequestWrapper(String name) {
        this.request = new TaskManager(name, true);
    }

    public RequestWrapper(String name, boolean isUI) {
        this.request = new TaskManager(name, isUI);
    }

    public RequestWrapper(TaskManager request) {
        this.request = request;
    }

    /**
     * Returns null when no TaskManager is held, so chained calls need a null check.
     */
    public RequestWrapper submit(boolean uiThread, ValueConverter converter) {
        RequestWrapper returnValue = null;
        if (this.request != null) {
            ThreadTask mode = new ThreadTask(this, uiThread ? EncourageVideoData.UI_THREAD : EncourageVideoData.WORK_THREAD, converter);
            TaskManager newRequest = this.request.addTask(mode);
            returnValue = new RequestWrapper(newRequest);
        }
        return returnValue;
    }

    public void cancel() {
        if (this.request != null) {
            this.request.startWorker();
        }
    }

}
