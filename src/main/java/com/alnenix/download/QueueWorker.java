/*
 * Runs a looper thread that serves one TaskQueue. It creates the queue's handler and then releases
 * handlerReady so that producers waiting on it can send messages. Each message waits for a permit
 * from slots, removes one task in the queue's order and hands it to the queue's executor.
 */
package com.alnenix.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;

public class QueueWorker extends Thread {

    public final TaskQueue queue;

    public QueueWorker(TaskQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        // Must come before the Handler is created, because the handler binds to this thread's
        // looper.
        Looper.prepare();

        queue.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    queue.slots.acquire();
                } catch (InterruptedException ignored) {
                }
                ExecutorService executor = queue.executor;
                Runnable runnable;
                // LIFO queues take the newest task, FIFO queues the oldest.
                synchronized (queue.lock) {
                    runnable = queue.order == TaskQueue.QueueOrder.LIFO ? queue.tasks.pop()
                            : queue.tasks.poll();
                }
                executor.execute(runnable);
            }
        };
        queue.handlerReady.release();

        Looper.loop();
    }
}
