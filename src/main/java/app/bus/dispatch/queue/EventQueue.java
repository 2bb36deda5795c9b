/*
 * Delivers queued events on EventBusCore's shared executor. Each enqueue adds one
 * event-and-subscription pair and submits this runnable once, and each run takes at most one pair,
 * so runs and pairs match one to one. Static helpers also post work to the main looper or the task
 * runner.
 */
package app.bus.dispatch.queue;

import android.util.Pair;

import java.util.concurrent.ConcurrentLinkedQueue;

public class EventQueue implements Runnable, Queueable {
    public EventBusCore eventBus;
    public ConcurrentLinkedQueue<Pair<Object, Subscription>> pending = new ConcurrentLinkedQueue();

    public EventQueue(EventBusCore eventBusCore) {
        this.eventBus = eventBusCore;
    }

    @Override
    public void run() {
        // With a single executor thread, pairs reach their callbacks in the order they were
        // queued.
        Pair<Object, Subscription> local = this.pending.poll();
        if (local != null) {
            local.second.callback.onDelivered(local.first);
        }
    }

    public void enqueue(Object event, Subscription subscription) {
        synchronized (this) {
            this.pending.offer(new Pair(event, subscription));
            this.eventBus.getExecutor().execute(this);
        }
    }

    private static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());

    /** Runs view work on the main thread, after what is already queued there. */
    public static void lock(Runnable task) {
        MAIN.post(task);
    }

    /** Runs work on the task pool under name with priority. */
    public static void lockWithTag(Runnable task, String name, int priority) {
        app.common.thread.TaskRunner.runTask(task, name, priority);
    }
}
