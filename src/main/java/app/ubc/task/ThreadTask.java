/*
 * Describes one queued step: the converter to run and the thread mode, UI or worker, it is tagged
 * with. The id and name are only read by toString here, and onResult and setStatus do nothing.
 */
package app.ubc.task;

import java.util.concurrent.atomic.AtomicBoolean;

import lib.async.task.core.thread.manager.EncourageVideoData;
import app.task.manager.TaskStatus;

public class ThreadTask {

    public final ValueConverter converter;
    public int id;
    public String name;
    /**
     * Volatile so a mode written on one thread is seen by other threads that read it.
     */
    public volatile EncourageVideoData threadMode;

    public ThreadTask(RequestWrapper requestWrapper, EncourageVideoData threadMode, ValueConverter converter) {
        this.converter = converter;
        id = 0;
        name = null;
        new AtomicBoolean(false);
        TaskStatus status = TaskStatus.PENDING;
        this.threadMode = EncourageVideoData.UI_THREAD;
        this.threadMode = threadMode;
        this.name = null;
    }

    @Override
    public String toString() {
        return "name = " + name + "  id = " + id + "  " + super.toString();
    }

    public void onResult(Object result) {

    }

    public void setStatus(TaskStatus taskStatus) {
    }
}
