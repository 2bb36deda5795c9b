/*
 * Keeps two indexes of subscriptions, one keyed by event class and one keyed by subscriber, and
 * delivers each posted event to the subscriptions stored under the event's exact class. A
 * subscription's priority picks the route. Priority 0 calls the callback on the posting thread.
 * Priorities 1 and 2 either call it directly or hand it to poster or bus, depending on whether the
 * caller is on the main thread. Priority 3 always goes through the EventQueue on the shared
 * single-thread executor. Subscriptions waiting in stickyQueues are moved into the indexes by
 * deliverSticky, which post runs first whenever any are waiting.
 */
package app.bus.dispatch.queue;

import android.os.Handler;
import android.os.HandlerThread;

import app.bus.dispatch.Callback2;
import bridge.impl.AppContextHolder;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 真正派发事件
 */
public class EventBusCore {
    /**
     * One core thread, one maximum thread and an unbounded queue, so submitted tasks run one at a
     * time in submission order and the queue never fills.
     */
    public static final ExecutorService EXECUTOR = new ThreadPoolExecutor(1, 1, 1000, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue());
    public int messageId = 1;
    public BackgroundPoster bus;
    /**
     * Reverse index from subscriber to the classes it has subscriptions under; unregister uses it
     * to find which lists to clean.
     */
    public ConcurrentHashMap<Object, CopyOnWriteArrayList<Object>> classesBySubscriber;
    public MainHandlerPoster poster;
    public EventQueue queue;
    /**
     * Main index from class to its subscriptions; post reads it with the event's class.
     */
    public ConcurrentHashMap<Object, CopyOnWriteArrayList<Subscription>> subscriptions;
    public Handler handler;
    /**
     * Subscriptions waiting to be indexed; deliverSticky drains them into both indexes.
     */
    public ConcurrentHashMap<Object, ConcurrentLinkedQueue<Subscription>> stickyQueues;

    public EventBusCore() {
        subscriptions = new ConcurrentHashMap<>();

        classesBySubscriber = new ConcurrentHashMap<>();
        poster = new MainHandlerPoster();
        bus = new BackgroundPoster(this);

        queue = new EventQueue(this);

        stickyQueues = new ConcurrentHashMap<>();
        // PosterHandler gets this core and the thread's looper, and the thread has to be started
        // before getLooper can return that looper.
        HandlerThread handlerThread = new HandlerThread("BdEventBusCore");
        handlerThread.start();
        handler = new PosterHandler(this, handlerThread.getLooper());
    }

    public static int getMessageId(EventBusCore eventBusCore) {
        return eventBusCore.messageId;
    }

    public static void flushSticky(EventBusCore eventBusCore) {
        eventBusCore.deliverSticky();
    }

    public final void deliverSticky() {
        if (stickyQueues.size() <= 0) {
            return;
        }
        for (Map.Entry<Object, ConcurrentLinkedQueue<Subscription>> entry : stickyQueues.entrySet()) {
            Object key = entry.getKey();
            ConcurrentLinkedQueue<Subscription> value = entry.getValue();
            try {
                {
                    // Peek-then-remove keeps each subscription in its queue until addSubscription
                    // has indexed it, and the loop ends once the queue is empty.
                    while (null != value && !value.isEmpty()) {
                        Subscription subscription = value.peek();
                        if (subscription != null) {
                            addSubscription(subscription);
                            value.remove(subscription);
                        }
                    }
                }
                // The two-argument remove drops the entry only while the key still maps to this
                // same queue, so a queue put in its place meanwhile stays for a later drain.
                stickyQueues.remove(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the classes recorded for the subscriber and, for each one, removes every
     * subscription whose subscriber is that same object by identity, not equals; then it drops the
     * reverse-index entry.
     */
    public synchronized void unregister(Object subscriber) {
        if (this.classesBySubscriber != null && subscriber != null) {
            CopyOnWriteArrayList<Object> eventTypes = this.classesBySubscriber.get(subscriber);
            if (eventTypes != null) {
                Iterator it = eventTypes.iterator();
                while (it.hasNext()) {
                    CopyOnWriteArrayList<Subscription> subscriptions = this.subscriptions.get(it.next());
                    if (subscriptions == null) {
                        return;
                    }
                    // Walks backwards so that a removal does not shift the indices still to be
                    // visited.
                    for (int i = subscriptions.size() - 1; i >= 0; i--) {
                        Subscription subscription = subscriptions.get(i);
                        if (subscription.subscriber == subscriber) {
                            subscriptions.remove(subscription);
                        }
                    }
                }
                this.classesBySubscriber.remove(subscriber);
            }
        }
    }

    /**
     * Puts the subscription into both indexes; one already present by equals is not added again.
     */
    public final void addSubscription(Subscription subscription) {
        if (this.subscriptions != null && subscription != null) {
            CopyOnWriteArrayList<Subscription> subscriptions = this.subscriptions.get(subscription.subscriberClass);
            if (subscriptions != null) {
                if (!subscriptions.contains(subscription)) {
                    subscriptions.add(subscription);
                }
            } else {
                // No list exists yet, so putIfAbsent publishes the new one unless another thread
                // got there first; in that case the subscription joins that thread's list instead.
                subscriptions = new CopyOnWriteArrayList<>();
                subscriptions.add(subscription);
                CopyOnWriteArrayList<Subscription> existing =
                        this.subscriptions.putIfAbsent(subscription.subscriberClass, subscriptions);
                if (existing != null) {
                    existing.addIfAbsent(subscription);
                }
            }
            if (this.classesBySubscriber == null) {
                return;
            }
            CopyOnWriteArrayList<Object> ct = this.classesBySubscriber.get(subscription.subscriber);
            if (ct != null) {
                if (!ct.contains(subscription.subscriberClass)) {
                    ct.add(subscription.subscriberClass);
                }
            } else {
                // Same publish-or-join step for the reverse index, keyed by subscriber.
                ct = new CopyOnWriteArrayList<>();
                ct.add(subscription.subscriberClass);
                CopyOnWriteArrayList<Object> existingCt =
                        this.classesBySubscriber.putIfAbsent(subscription.subscriber, ct);
                if (existingCt != null) {
                    existingCt.addIfAbsent(subscription.subscriberClass);
                }
            }
        }
    }

    /**
     * A null subscriber or class registers nothing; BusFacade.register always passes priority 0,
     * so its callbacks run on the posting thread.
     */
    public <T> void subscribe(Object subscriber, Class<Object> cls, int priority, Callback2<T> callback) {
        if (subscriber != null && cls != null) {
            addSubscription(new Subscription(subscriber, cls, priority, callback));
        }
    }

    /**
     * Lookup uses event.getClass() only, so subscriptions stored under a superclass or interface
     * do not receive events of a subclass.
     */
    public void post(Object event) {
        if (event != null) {
            // Pending sticky subscriptions are indexed before the lookup below, so they receive
            // this event too.
            if (stickyQueues.size() > 0) {
                handler.removeMessages(messageId);
                deliverSticky();
            }
            CopyOnWriteArrayList<Subscription> subscriptions = this.subscriptions.get(event.getClass());
            if (subscriptions != null && !subscriptions.isEmpty()) {
                // The CopyOnWriteArrayList iterator walks a snapshot, so a callback that
                // subscribes or unregisters does not change this loop.
                Iterator<Subscription> it = subscriptions.iterator();
                while (it.hasNext()) {
                    Subscription subscription = it.next();
                    // Priority 0 and the non-queued cases of 1 and 2 are delivered directly below.
                    switch (subscription.priority) {
                        case 0:
                            break;
                        // Example: a priority 1 event posted from a worker thread goes to
                        // poster.enqueue and skips the direct call, while one posted from the main
                        // thread falls through to it.
                        case 1:
                            if (!AppContextHolder.isMainThread()) {
                                this.poster.enqueue(event, subscription);
                                continue;
                            } else {
                                break;
                            }
                        case 2:
                            if (AppContextHolder.isMainThread()) {
                                this.bus.enqueue(event, subscription);
                                continue;
                            } else {
                                break;
                            }
                        // Priority 3 always goes through the EventQueue, whatever thread posts.
                        case 3:
                            this.queue.enqueue(event, subscription);
                            continue;
                        // Any other priority value is never delivered.
                        default:
                            continue;
                    }
                    subscription.callback.onDelivered(event);
                }
            }
        }
    }

    public ExecutorService getExecutor() {
        return EXECUTOR;
    }

}
