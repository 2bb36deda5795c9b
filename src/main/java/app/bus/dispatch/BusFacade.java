package app.bus.dispatch;

import app.download.ui.list.item.task.ChapterTailAd;
import app.bus.dispatch.queue.EventBusCore;

public class BusFacade {
    public static volatile BusFacade instance;

    public EventBusCore eventBus;

    public BusFacade(EventBusCore eventBusCore, BusBase busBase) {
        this.eventBus = eventBusCore;
    }


    public synchronized void unregister(Object subscriber) {
        this.eventBus.unregister(subscriber);
    }

    /**
     * Registers with priority 0, so the callback runs synchronously on whichever thread posts.
     */
    public <T> void register(Object subscriber, Class cls, Callback2<T> callback) {
        this.eventBus.subscribe(subscriber, cls, 0, callback);
    }

    public android.view.View bus;

    public void post(ChapterTailAd chapterTailAd) {
    }

    public void post(Object obj) {
    }

    public void unregisterTag(String text) {
    }
}
