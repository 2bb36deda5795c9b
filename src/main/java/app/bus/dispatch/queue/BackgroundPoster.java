/*
 * Delivers queued events one at a time on a single task run by the bus executor, so callbacks run
 * off the posting thread. enqueue adds a pair under this object's lock and starts the task only
 * when executing is off. run drains the queue and waits up to one second for more. It then clears
 * the flag under the same lock and returns, so the next enqueue starts a fresh task.
 */
package app.bus.dispatch.queue;

import android.util.Log;
import android.util.Pair;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class BackgroundPoster implements Runnable, Queueable {
    public BlockingQueue<Pair<Object, Subscription>> queue = new LinkedBlockingQueue<>();
    public volatile boolean executing = false;
    public EventBusCore eventBus;

    public BackgroundPoster(EventBusCore eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void enqueue(Object event, Subscription subscription) {
        synchronized (this) {
            queue.offer(new Pair<>(event, subscription));
            if (!executing) {
                executing = true;
                eventBus.getExecutor().execute(this);
            }

        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                Pair<Object, Subscription> event = queue.poll(1000, TimeUnit.MILLISECONDS);
                if (event == null) {
                    // re-check under the lock so a concurrent enqueue cannot be missed
                    synchronized (this) {
                        event = queue.poll();
                        if (event == null) {
                            executing = false;
                            return;
                        }
                    }
                }
                event.second.callback.onDelivered(event.first);
            }
        } catch (Exception e) {
            Log.d("BackgroundPoster", String.valueOf(e.getMessage()));
        } finally {
            // Also cleared when a callback throws, so the next enqueue starts a new task for any
            // events still queued.
            executing = false;
        }
    }
}
