/*
 * Keeps four TaskQueue instances and routes each task to one of them by level, where the level's
 * position in QueueConfig.queueIds picks queues at that index. nextTask scans the queues in index
 * order and returns the head of the first non-empty one, so a lower index takes priority.
 * startRecording and endRecording switch every queue's recording state, and startRecording also
 * zeroes the counters that removeTask adds to.
 */
package app.browser.webkit.queue.impl;

import android.util.Log;

import app.sdk.core.task.QueueConfig;
import lib.core.task.queue.api.AdRequestParams;
import lib.core.task.queue.api.BookInfo;
import lib.core.task.queue.impl.AsyncTasks;

public class ElasticQueueManager implements AdRequestParams {
    public final TaskQueue[] queues = new TaskQueue[4];

    public ElasticQueueManager() {
        // A config without exactly four ids and levels is only logged, and the four queues are
        // still created.
        if (QueueConfig.queueIds.length != 4 || QueueConfig.queueLevels.length != 4) {
            Log.e("QueueManager", "Elastic Queue size incompatible!");
        }
        for (int i = 0; i < queues.length; i++) {
            queues[i] = new TaskQueue();
        }
    }

    // Levels not listed in the config fall back to the last queue
    public TaskQueue queueFor(int taskLevel) {
        for (int i = 0; i < QueueConfig.queueIds.length; i++) {
            if (QueueConfig.queueIds[i] == taskLevel) {
                return queues[i];
            }
        }
        return queues[queues.length - 1];
    }

    public void removeTask(AsyncTasks task) {
        // The queue is looked up again from task.level, so the level must match the one the task
        // was queued under.
        TaskQueue queue = queueFor(task.level);
        queue.removeTask(task);
    }

    public AsyncTasks nextTask() {
        for (int i = 0; i < queues.length; i++) {
            if (!queues[i].tasks.isEmpty()) {
                TaskQueue queue = queues[i];
                return (queue.tasks.isEmpty() ? null : queue.tasks.get(0));
            }
        }
        return null;
    }

    public void startRecording() {
        for (TaskQueue queue : queues) {
            // Counters are reset before the state becomes RECORDING, so each recording starts from
            // zero.
            queue.recordCount = queue.recordedTime = 0;
            queue.state = BookInfo.RECORDING;
        }
    }

    public void endRecording() {
        for (TaskQueue queue : queues) {
            queue.endRecord();
        }
    }
}
