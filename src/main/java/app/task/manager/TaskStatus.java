package app.task.manager;

/** Life of one queued task of a {@link TaskManager}. */
public enum TaskStatus {
    PENDING, RUNNING, FINISHED, CANCELLED
}
