package sdk.novel.core.task.thread.pool;

import app.novel.bookshelf.tasks.IntValueHolder;
public class TaskScheduler {

    public static void post(IntValueHolder intValueHolder) {
    }
}
