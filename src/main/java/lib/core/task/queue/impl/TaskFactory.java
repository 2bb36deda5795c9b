package lib.core.task.queue.impl;

/**
 * Makes the elastic scheduler's tasks.
 */
public class TaskFactory {

    private static final TaskFactory INSTANCE = new TaskFactory();

    public static TaskFactory getInstance() {
        return INSTANCE;
    }

    public AsyncTasks createTask(Runnable runnable, String name, int level) {
        return new AsyncTasks(runnable, name, level);
    }
}
