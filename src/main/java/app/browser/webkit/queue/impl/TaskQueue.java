/*
 * Holds the ordered tasks of one queue and, while state is RECORDING, adds the duration of each
 * removed task to recordedTime and increments recordCount. enqueue builds a task through
 * TaskFactory, appends it and starts it at once. ElasticQueueManager sets the state and resets the
 * counters.
 */
package app.browser.webkit.queue.impl;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

import lib.core.task.queue.api.AdRequestParams;
import lib.core.task.queue.api.BookInfo;
import lib.core.task.queue.impl.AsyncTasks;
import lib.core.task.queue.impl.TaskFactory;

public class TaskQueue implements AdRequestParams {
    public List<AsyncTasks> tasks = new LinkedList<>();
    public long recordedTime = 0;
    public long recordCount = 0;
    public BookInfo state = BookInfo.UNINITIATED;

    public void endRecord() {
        state = BookInfo.RECORD_END;
    }

    /**
     * Sums getDuration over the tasks still in the list and gives 0 for an empty queue.
     */
    public long totalDuration() {
        long total = 0;
        for (AsyncTasks task : tasks) {
            total += task.getDuration();
        }
        return total;
    }

    public AsyncTasks firstTask() {
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    public void enqueue(Runnable runnable, String name, int level) {
        // A null runnable or a null or empty name throws before any task is created.
        if (runnable == null || TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("illegal params");
        }
        AsyncTasks task = TaskFactory.getInstance().createTask(runnable, name, level);
        tasks.add(task);
        task.start();
    }

    public boolean isEmpty() {
        return tasks.isEmpty();
    }

    public void removeTask(AsyncTasks task) {
        // The result of remove is ignored, so statistics are counted even for a task that was not
        // in this list.
        tasks.remove(task);
        if (state == BookInfo.RECORDING) {
            // statistics
            this.recordedTime += task.getDuration();
            recordCount++;
        }
    }
}
