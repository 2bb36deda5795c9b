/*
 * Delivers queued events on the main thread through this Handler, in time slices so a long queue
 * does not hold that thread. enqueue offers a pair and sends a message only when executing is off.
 * handleMessage drains the queue until it is empty. If maxMillisInLoop runs out first, it sends
 * itself another message and leaves executing true. The lock on this object makes the final empty
 * check and a concurrent enqueue exclude each other.
 */
package app.bus.dispatch.queue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import java.util.concurrent.ConcurrentLinkedQueue;

public class MainHandlerPoster extends Handler implements Queueable {

    public ConcurrentLinkedQueue<Pair<Object, Subscription>> queue = new ConcurrentLinkedQueue<>();
    /**
     * Slice length in milliseconds. With 10, and callbacks of 4 ms each, the checks see 4, 8 and
     * then 12, so the loop stops after the third event.
     */
    public int maxMillisInLoop = 10;
    public boolean executing = false;

    public MainHandlerPoster() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            long started = System.currentTimeMillis();
            while (true) {
                Pair<Object, Subscription> event;
                if ((event = queue.poll()) == null) {
                    synchronized (this) {
                        if ((event = queue.poll()) == null) {
                            this.executing = false;
                            return;
                        }
                    }
                }

                event.second.callback.onDelivered(event.first);
                // time slice used up: continue in a new message so the main thread is not blocked
                if ((System.currentTimeMillis() - started) >= maxMillisInLoop) {
                    if (!sendMessage(obtainMessage())) {
                        Log.e("MainHandlerPoster", "MainHandlerPoster Could not send handler message");
                    }
                    this.executing = true;
                    return;
                }
            }
        } catch (Throwable e) {
            // Cleared before rethrowing so the next enqueue sends a fresh message for the events
            // still queued.
            this.executing = false;
            throw e;
        }
    }

    @Override
    public void enqueue(Object event, Subscription subscription) {
        synchronized (this) {
            queue.offer(new Pair<Object, Subscription>(event, subscription));
            if (!executing) {
                executing = true;
                if (!sendMessage(obtainMessage())) {
                    Log.e("MainHandlerPoster", "MainHandlerPoster Could not send handler message");
                }
            }

        }
    }

}
