package base.novel.core.task.pool.executor;

public class NovelExecutor {
}
