package sdk.novel.core.task.thread.pool;

import app.novel.bookshelf.tasks.IntValueHolder;
public class TaskScheduler {

    /** Delivers the event to its subscribers (the novel event bus). */
    public static void post(IntValueHolder intValueHolder) {
        app.novel.ad.view.tracking.event.NovelEventCenter.post(intValueHolder);
    }
}
