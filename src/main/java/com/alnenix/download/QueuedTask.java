package com.alnenix.download;

import android.content.Context;

/**
 * A picture load waiting in a {@link TaskQueue}: it runs on the queue's pool and frees its slot when
 * done.
 */
public class QueuedTask implements Runnable {
    public final TaskQueue queue;
    public final BitmapTask task;
    public final Context context;

    public QueuedTask(TaskQueue queue, BitmapTask task, Context context) {
        this.queue = queue;
        this.task = task;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            task.load(context);
        } finally {
            queue.slots.release();
        }
    }
}
