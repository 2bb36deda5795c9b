package app.task.manager;

/** State of a {@link TaskManager}'s worker. */
public enum TaskManagerState {
    NEW, READY, RUNNING, FINISHED
}
