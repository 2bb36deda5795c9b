/*
 * Queues bitmap downloads on one shared LIFO TaskQueue, so the newest request is taken first.
 * execute wraps the path and callback in a BitmapTask inside a QueuedTask and pushes it under the
 * queue's lock. It then waits until the queue's handler exists and sends one empty message to that
 * handler to start processing.
 */
package com.alnenix.download;

import android.content.Context;

public class DownloadScheduler {
    public TaskQueue lifoQueue;

    public static volatile DownloadScheduler instance;

    public static DownloadScheduler getInstance() {
        if (instance == null) {
            // With the volatile field and the second null check, concurrent first callers still
            // create only one scheduler.
            synchronized (TaskQueue.class) {
                if (instance == null) {
                    instance = new DownloadScheduler();
                }
            }
        }
        return instance;
    }

    public DownloadScheduler() {
        initQueues();
    }

    public final void initQueues() {
        new TaskQueue(TaskQueue.QueueOrder.FIFO);
        lifoQueue = new TaskQueue(TaskQueue.QueueOrder.LIFO);
    }

    public void execute(Context context, String mPath, BitmapTask.BitmapCallback callback) {
        TaskQueue taskQueue = lifoQueue;
        BitmapTask bitmapDownloadTask = new BitmapTask(mPath, callback);
        QueuedTask queuedTask = new QueuedTask(taskQueue, bitmapDownloadTask, context);
        synchronized (taskQueue.lock) {
            if (taskQueue.order == TaskQueue.QueueOrder.LIFO) {
                taskQueue.tasks.push(queuedTask);
            } else {
                taskQueue.tasks.add(queuedTask);
            }
        }

        // Wait until the worker thread has created its handler.
        while (taskQueue.handler == null) {
            try {
                // Interrupts are swallowed and the loop checks handler again, so execute goes on
                // only once a handler is set.
                taskQueue.handlerReady.acquire();
            } catch (InterruptedException e) {
            }
        }
        taskQueue.handler.sendEmptyMessage(0);
    }
}
