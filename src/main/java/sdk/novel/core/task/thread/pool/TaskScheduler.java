package sdk.novel.core.task.thread.pool;

import app.novel.bookshelf.tasks.IntValueHolder;
public class TaskScheduler {

    /** Delivers the event to its subscribers (the novel event bus). */
    public static void post(IntValueHolder intValueHolder) {
        app.novel.ad.view.tracking.event.NovelEventCenter.post(intValueHolder);
    }

    /** Runs the task on the main thread. */
    public static void execute(Runnable task) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(task);
    }
}
