package app.bus.dispatch.queue;

import app.novel.reader.ShortcutTask;
import app.novel.reader.ActivityTask;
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
        // One run delivers one event; enqueue schedules one run per offer, so none are left
        // behind.
        Pair<Object, Subscription> local = this.pending.poll();
        if (local != null) {
            ((Subscription) local.second).callback.onDelivered(local.first);
        }
    }

    public void enqueue(Object event, Subscription subscription) {
        synchronized (this) {
            // Offer before execute so the scheduled run finds the pair.
            this.pending.offer(new Pair(event, subscription));
            this.eventBus.getExecutor().execute(this);
        }
    }

    public static void lock(ActivityTask activityTask) {
    }

    public static void lockWithTag(ShortcutTask shortcutTask, String text, int value) {
    }
}
