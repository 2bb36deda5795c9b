package app.novel.ad.view.tracking.event;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.bus.dispatch.BusFactory;

/**
 * Posts events on the novel SDK's event bus and runs named background work.
 */
public final class EventDispatcher {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private EventDispatcher() {
    }

    /** Delivers the event to every subscriber of its class. */
    public static void dispatch(Object event) {
        BusFactory.getBus().eventBus.post(event);
    }

    /** Runs the task on a background thread; name and priority only label it. */
    public static void execute(Runnable task, String name, int priority) {
        WORKER.execute(task);
    }
}
