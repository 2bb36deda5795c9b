package app.novel.base.util.task.event;

import app.common.thread.TaskRunner;

/** Runs a named task off the main thread. */
public final class TrackingEventSender {
    private TrackingEventSender() {
    }

    public static void send(Runnable task, String name, int priority) {
        TaskRunner.runTask(task, name, priority);
    }
}
