package app.novel.base.common.core.executor;

public class EventExecutor {
}
