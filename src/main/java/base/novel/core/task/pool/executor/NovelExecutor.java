package base.novel.core.task.pool.executor;

import app.novel.sdk.business.shelf.free.DeleteDuplicatesTask;
public class NovelExecutor {

    public static Object executeAsync(DeleteDuplicatesTask deleteDuplicatesTask, String text, int value) {
        return null;
    }
}
