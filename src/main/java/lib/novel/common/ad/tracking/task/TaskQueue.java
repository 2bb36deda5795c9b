package lib.novel.common.ad.tracking.task;

import app.bus.dispatch.Callback2;
import app.novel.ad.view.tracking.event.NovelEventCenter;

/**
 * The novel event helpers under the name the reward video page uses (see NovelEventCenter): queue a task
 * on the main thread, bind a subscriber to an event class.
 */
public class TaskQueue extends NovelEventCenter {

    public static void add(Runnable task) {
        post(task);
    }

    @SuppressWarnings("rawtypes")
    public static void bind(Object owner, Class eventClass, Callback2 callback) {
        subscribe(owner, eventClass, callback);
    }
}
